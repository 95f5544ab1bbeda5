/*
 * Sets the sliding menu's behind offset to a quarter of the screen width; for example, 1080 pixels
 * gives 270, and integer division drops any remainder.
 */
package com.pelnetia.tsc.view.acti;

import android.util.DisplayMetrics;

import com.pelnetia.tsc.util.AppUtils2;

class SlidingMenuOffsetRunnable2 implements Runnable {

	final GuideListAchievementActivity activity;

	SlidingMenuOffsetRunnable2(GuideListAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DisplayMetrics metrics = AppUtils2.getDisplayMetrics(activity.activity);
		activity.slidingMenu.setBehindOffset(metrics.widthPixels / 4);
	}

}
