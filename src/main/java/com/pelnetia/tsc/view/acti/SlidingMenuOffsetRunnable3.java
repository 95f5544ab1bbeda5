/*
 * Sets the sliding menu's behind offset to a quarter of the screen width.
 */
package com.pelnetia.tsc.view.acti;

import android.util.DisplayMetrics;

import com.pelnetia.tsc.util.AppUtils2;

class SlidingMenuOffsetRunnable3 implements Runnable {
	final GuideLimitSellListActivity activity;
	
	SlidingMenuOffsetRunnable3(GuideLimitSellListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DisplayMetrics dm = AppUtils2.getDisplayMetrics(activity.activity);
		int width = dm.widthPixels;
		// Integer division: a 1080-pixel-wide screen gives 270, and so does 1081.
		activity.mMenu.setBehindOffset(width / 4);
	}
}
