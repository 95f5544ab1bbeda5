/*
 * Cancel handler for the favorite confirmation; dismissing the dialog is its only effect, so no
 * favorite request starts.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnClickListener {

	final FavoriteConfirmClickListener clickListener;

	FavoriteCancelListener(FavoriteConfirmClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
