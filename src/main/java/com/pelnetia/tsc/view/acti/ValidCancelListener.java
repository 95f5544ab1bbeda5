/*
 * Cancel handler for the mark-valid dialog; it only closes the dialog and changes no mark.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class ValidCancelListener implements DialogInterface.OnClickListener {

	final ValidTipClickListener owner;

	ValidCancelListener(ValidTipClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
