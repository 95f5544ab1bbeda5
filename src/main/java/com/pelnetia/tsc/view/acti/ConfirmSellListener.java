/*
 * Dialog action that deletes the unsynced item unsyncBizId of type 3 in the background, then
 * closes the dialog and finishes the activity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class ConfirmSellListener implements DialogInterface.OnClickListener {

	final GuideLimitSellCActivity activity;

	ConfirmSellListener(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Each click creates a new cached thread pool, and finish does not wait for the delete
		// task to complete.
		new DeleteItemTask(activity.activity, 3, activity.unsyncBizId)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
		dialog.dismiss();
		activity.finish();
		
	}

}
