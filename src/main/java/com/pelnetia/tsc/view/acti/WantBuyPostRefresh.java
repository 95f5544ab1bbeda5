/*
 * Runnable whose only action is to show the activity's goods class selector, the same step that
 * WantBuyDelayedRefresh performs.
 */
package com.pelnetia.tsc.view.acti;

class WantBuyPostRefresh implements Runnable {
	
	final CustomerWantBuyCActivity activity;
	
	WantBuyPostRefresh(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goodsClassSelector.showSelector();
	}
}
