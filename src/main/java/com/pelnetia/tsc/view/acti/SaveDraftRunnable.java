/*
 * Runnable that removes the stored notice savedBizId of type 3 from the database.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class SaveDraftRunnable implements Runnable {

	final GuideLimitSellCActivity activity;

	SaveDraftRunnable(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		// savedBizId must already be set, which SaveDraftTask does before the upload starts.
		TscDbAccess.deleteBizNotice(activity.activity, activity.savedBizId,
				3);
		
	}

}
