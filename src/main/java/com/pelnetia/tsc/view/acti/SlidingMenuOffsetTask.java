/*
 * Runnable that sets the sliding menu's behind offset to a quarter of the screen width.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.AppUtils2.getDisplayMetrics;

import android.util.DisplayMetrics;

class SlidingMenuOffsetTask implements Runnable {
	
	final CustomerWantBuyListActivity activity;
	
	SlidingMenuOffsetTask(CustomerWantBuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DisplayMetrics dm 					= getDisplayMetrics(activity.activity);
		// Integer division truncates; a 1080-pixel-wide display gives 270 pixels.
		activity.slidingMenu.setBehindOffset(dm.widthPixels / 4);
	}
}
