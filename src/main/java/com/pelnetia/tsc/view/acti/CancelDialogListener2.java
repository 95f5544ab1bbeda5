/*
 * Negative-button handler for the delete confirmation; it only closes the dialog, so nothing is
 * deleted.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

	final DeleteLongClickListener obj;

	CancelDialogListener2(DeleteLongClickListener handler) {
		this.obj = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
