/*
 * Dialog action that discards the stored draft of notice type 3, records an unsynced entry with id
 * -100, then closes the dialog and the screen.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class CancelSellListener implements DialogInterface.OnClickListener {

	final GuideLimitSellCActivity activity;

	CancelSellListener(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The draft is deleted before saveUnsyncBiz runs, and finish comes last, so the activity
		// is still usable for both calls.
		TscDbAccess.deleteDraftBizNotice(activity.activity,
				3);
		activity.saveUnsyncBiz(-100,
				3);

		dialog.dismiss();
		activity.finish();

		
	}

}
