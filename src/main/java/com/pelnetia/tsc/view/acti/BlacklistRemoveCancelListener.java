/*
 * Cancel handler for the remove-from-blacklist confirmation; it only dismisses the dialog, leaving
 * the blacklist state and the screen untouched.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class BlacklistRemoveCancelListener implements DialogInterface.OnClickListener {

	final BlacklistRemoveClickListener clickListener;

	BlacklistRemoveCancelListener(BlacklistRemoveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
