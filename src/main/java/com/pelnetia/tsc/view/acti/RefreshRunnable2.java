/*
 * When run, shows the form activity's goods-class selector on screen.
 */
package com.pelnetia.tsc.view.acti;

class RefreshRunnable2 implements Runnable {
	final GuideLimitSellCActivity activity;
	
	RefreshRunnable2(GuideLimitSellCActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.goodsClassSelector.showSelector();
	}
}
