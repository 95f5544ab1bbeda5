/*
 * Confirm handler for the mark-invalid dialog: it calls the activity's updateMarkStatus with 0,
 * then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class InvalidConfirmListener implements DialogInterface.OnClickListener {

	final InvalidClickListener owner;

	InvalidConfirmListener(InvalidClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.updateMarkStatus(0);
		dialog.dismiss();
	}

}
