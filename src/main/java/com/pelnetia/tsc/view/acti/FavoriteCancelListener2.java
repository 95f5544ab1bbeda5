/*
 * Cancel handler for the favorite confirmation dialog; it only closes the dialog, so no request is
 * sent.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FavoriteCancelListener2 implements DialogInterface.OnClickListener {

	final FavoriteClickListener owner;

	FavoriteCancelListener2(FavoriteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
