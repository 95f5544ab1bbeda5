/*
 * When run, shows the activity's goods-class selector; it only forwards to
 * goodsClassSelector.showSelector.
 */
package com.pelnetia.tsc.view.acti;

class ReloadRunnable4 implements Runnable {

	final GuideLimitSellRActivity activity;

	ReloadRunnable4(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goodsClassSelector.showSelector();
	}

}
