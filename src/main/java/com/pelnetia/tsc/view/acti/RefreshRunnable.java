/*
 * Runnable that opens the detail screen's goods class selector when run.
 */
package com.pelnetia.tsc.view.acti;

class RefreshRunnable implements Runnable {
	
	final CustomerWantBuyRActivity activity;
	
	RefreshRunnable(CustomerWantBuyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goodsClassSelector.showSelector();
	}
}
