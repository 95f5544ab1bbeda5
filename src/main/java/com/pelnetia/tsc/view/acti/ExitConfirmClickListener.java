/*
 * Dialog confirm handler that deletes the draft, records an unsynced entry through
 * saveUnsyncRecord(-100, 1), dismisses the dialog and finishes the activity. It differs from
 * CancelClickListener only by the saveUnsyncRecord call.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.TscDbAccess.deleteDraftBizNotice;

import android.content.DialogInterface;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	
	final CustomerWantBuyCActivity activity;
	
	ExitConfirmClickListener(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteDraftBizNotice(activity.context, 1);
		activity.saveUnsyncRecord(-100, 1);
		dialog.dismiss();
		activity.finish();
	}
}
