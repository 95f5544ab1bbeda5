/*
 * Runs when the add-to-blacklist dialog is confirmed: calls setBlacklisted(1) on the activity
 * reached through the click listener, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class BlacklistAddConfirmListener implements DialogInterface.OnClickListener {

	final BlacklistAddClickListener clickListener;

	BlacklistAddConfirmListener(BlacklistAddClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.setBlacklisted(1);
		dialog.dismiss();
	}

}
