/*
 * Keeps the list activity's pager and sliding menu in step with the selected page.
 */
package com.pelnetia.tsc.view.acti;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideLimitSellListActivity activity;
	
	PageChangeListener(GuideLimitSellListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		int lastPos = activity.adapter.getCount() - 1;
		if (arg0 >= 0)
			activity.pager.setCurrentItem(arg0);
		// Only the first page sets menu mode 0 and above-touch mode 1; every other page, the last
		// included, sets above-touch mode 2.
		if (arg0 == 0) {
			activity.mMenu.setMode(0);
			activity.mMenu.setTouchModeAbove(1);
		} else if (arg0 == lastPos) {
			activity.mMenu.setTouchModeAbove(2);
		} else {
			activity.mMenu.setTouchModeAbove(2);
		}
	}
}
