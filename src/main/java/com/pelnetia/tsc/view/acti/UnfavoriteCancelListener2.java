/*
 * Cancel handler for the unfavorite dialog; it only closes the dialog, so the favorite stays as it
 * was.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class UnfavoriteCancelListener2 implements DialogInterface.OnClickListener {

	final UnfavoriteClickListener2 owner;

	UnfavoriteCancelListener2(UnfavoriteClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
