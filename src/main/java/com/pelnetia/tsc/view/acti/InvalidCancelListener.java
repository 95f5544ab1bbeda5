/*
 * Cancel handler for the mark-invalid dialog; it only closes the dialog and leaves the mark
 * unchanged.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class InvalidCancelListener implements DialogInterface.OnClickListener {

	final InvalidClickListener owner;

	InvalidCancelListener(InvalidClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
