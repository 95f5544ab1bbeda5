/*
 * Confirm handler for the unfavorite dialog: it asks the owning listener's activity to send
 * request 1, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class UnfavoriteConfirmListener2 implements DialogInterface.OnClickListener {

	final UnfavoriteClickListener2 owner;

	UnfavoriteConfirmListener2(UnfavoriteClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.sendRequestForId(1);
		dialog.dismiss();
	}

}
