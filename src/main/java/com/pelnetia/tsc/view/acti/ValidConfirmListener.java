/*
 * Confirm handler for the mark-valid dialog: it calls the activity's updateMarkStatus with 1, then
 * closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class ValidConfirmListener implements DialogInterface.OnClickListener {

	final ValidTipClickListener owner;

	ValidConfirmListener(ValidTipClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.updateMarkStatus(1);
		dialog.dismiss();
	}

}
