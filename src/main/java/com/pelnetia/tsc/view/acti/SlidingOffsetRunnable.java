package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.pelnetia.tsc.util.AppUtils2;

class SlidingOffsetRunnable implements Runnable {
    final GuideBizListActivity activity;

    SlidingOffsetRunnable(GuideBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 动态修改侧边栏的大小，占屏幕的3/4
        DisplayMetrics metrics = AppUtils2.getDisplayMetrics((Activity) activity.context);
        // A 1080 px wide screen gives an offset of 270 px, leaving 810 px for the menu.
        activity.slidingMenu.setBehindOffset(metrics.widthPixels / 4);
    }
}
