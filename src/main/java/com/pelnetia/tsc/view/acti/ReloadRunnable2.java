/*
 * Runnable that marks the current want-buy notice's message as read in the local database.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class ReloadRunnable2 implements Runnable {
	
	final CustomerWantBuyRActivity activity;
	
	ReloadRunnable2(CustomerWantBuyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TscDbAccess.markMsgRead(activity.activity,
				activity.wantBuyId);
	}
}
