/*
 * Dialog button handler whose only action is dismissing the dialog it is attached to, for buttons
 * that simply close.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final GuideFirstReplyRActivity activity;

	CloseDialogListener(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
