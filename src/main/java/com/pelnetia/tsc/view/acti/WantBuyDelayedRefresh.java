/*
 * Runnable whose only action is to show the activity's goods class selector, so the caller decides
 * when that happens.
 */
package com.pelnetia.tsc.view.acti;

class WantBuyDelayedRefresh implements Runnable {
	
	final CustomerWantBuyCActivity activity;
	
	WantBuyDelayedRefresh(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goodsClassSelector.showSelector();
	}
}
