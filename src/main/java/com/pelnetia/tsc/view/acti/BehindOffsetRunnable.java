/*
 * Sets the sliding menu's behind offset to a quarter of the screen width, using display metrics
 * read from the owner activity each time the runnable runs.
 */
package com.pelnetia.tsc.view.acti;

import android.util.DisplayMetrics;

import com.pelnetia.tsc.util.AppUtils2;

class BehindOffsetRunnable implements Runnable {

    final GuideFirstReplyListActivity owner;

    BehindOffsetRunnable(final GuideFirstReplyListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DisplayMetrics dm = AppUtils2.getDisplayMetrics(owner.activity);
        // Integer division drops the remainder, so a width of 1080 or 1081 pixels both give an
        // offset of 270.
        int offset = dm.widthPixels / 4;
        owner.slidingMenu.setBehindOffset(offset);
    }

}
