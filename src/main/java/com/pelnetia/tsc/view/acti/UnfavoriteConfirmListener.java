/*
 * Confirm handler for unfavoriting: calls setFavorite(1), a value that MarkFavoriteTask and
 * MarkFavoriteRefreshRunnable handle in their non-2 branch, then dismisses the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class UnfavoriteConfirmListener implements DialogInterface.OnClickListener {

	final UnfavoriteClickListener clickListener;

	UnfavoriteConfirmListener(UnfavoriteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.setFavorite(1);
		dialog.dismiss();
	}

}
