/*
 * Cancel handler for the unfavorite confirmation; it only dismisses the dialog, so the favorite
 * stays as it is.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class UnfavoriteCancelListener implements DialogInterface.OnClickListener {

	final UnfavoriteClickListener clickListener;

	UnfavoriteCancelListener(UnfavoriteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
