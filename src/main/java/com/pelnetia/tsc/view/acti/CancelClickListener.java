/*
 * Dialog button handler that deletes the stored draft through deleteDraftBizNotice, dismisses the
 * dialog, then finishes the activity it was built with.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.TscDbAccess.deleteDraftBizNotice;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final CustomerWantBuyCActivity activity;
	
	CancelClickListener(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This runs on the UI thread, unlike the draft handling in LoadDraftTask, which is done in
		// a background step.
		deleteDraftBizNotice(activity.context, 1);
		dialog.dismiss();
		activity.finish();
	}
}
