/*
 * Confirm handler for removing from the blacklist: passes 0 to setBlacklisted, the counterpart of
 * the 1 sent by the add flow, then dismisses the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class BlacklistRemoveConfirmListener implements DialogInterface.OnClickListener {

	final BlacklistRemoveClickListener clickListener;

	BlacklistRemoveConfirmListener(BlacklistRemoveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.setBlacklisted(0);
		dialog.dismiss();
	}

}
