/*
 * Dialog button handler that only closes the dialog it belongs to.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ReplyItemLongClickListener owner;

	CancelDialogListener(ReplyItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
