/*
 * Wires the list activity's search button to a SubmitClickListener2 that reaches the activity back
 * through this runnable.
 */
package com.pelnetia.tsc.view.acti;

class ButtonSetupRunnable implements Runnable {
	final GuideLimitSellListActivity activity;
	
	ButtonSetupRunnable(GuideLimitSellListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.searchButton.setOnClickListener(new SubmitClickListener2(this));
	}
}
