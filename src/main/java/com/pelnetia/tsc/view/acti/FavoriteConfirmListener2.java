/*
 * Confirm handler for the favorite dialog: it asks the owning listener's activity to send request
 * 2, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FavoriteConfirmListener2 implements DialogInterface.OnClickListener {

	final FavoriteClickListener owner;

	FavoriteConfirmListener2(FavoriteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.sendRequestForId(2);
		dialog.dismiss();
	}

}
