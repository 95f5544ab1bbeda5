package com.pelnetia.tsc.view.acti;

/**
 * Runnable that opens the goods-class selector on the limited-sell screen.
 */
class ReloadRunnable3 implements Runnable {

	final GuideLimitSellCActivity activity;

	ReloadRunnable3(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {

		activity.goodsClassSelector.showSelector();
		
	}

}
