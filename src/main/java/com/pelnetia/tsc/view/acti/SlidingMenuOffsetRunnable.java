/*
 * Sets the search menu's behind offset on the unrated first-reply screen to a quarter of the
 * screen width; for example, a 1080-pixel-wide display gives 270 pixels.
 */
package com.pelnetia.tsc.view.acti;

import android.util.DisplayMetrics;

import com.pelnetia.tsc.util.AppUtils2;

class SlidingMenuOffsetRunnable implements Runnable {

    final CustomerListUnrateFirstReplyActivity activity;

    SlidingMenuOffsetRunnable(CustomerListUnrateFirstReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = AppUtils2.getDisplayMetrics(activity.activity);
        activity.searchMenu.setBehindOffset(metrics.widthPixels / 4);
    }
}
