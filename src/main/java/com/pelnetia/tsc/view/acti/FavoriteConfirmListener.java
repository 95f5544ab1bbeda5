/*
 * Confirm handler for favoriting: calls setFavorite(2), the status that MarkFavoriteTask and
 * MarkFavoriteRefreshRunnable test for their favorited branch, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FavoriteConfirmListener implements DialogInterface.OnClickListener {

	final FavoriteConfirmClickListener clickListener;

	FavoriteConfirmListener(FavoriteConfirmClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.setFavorite(2);
		dialog.dismiss();
	}

}
