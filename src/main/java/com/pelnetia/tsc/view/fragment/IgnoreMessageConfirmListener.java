/*
 * Confirm action of the ignore dialog: deletes the message with the stored id through
 * TscDbAccess.deleteMsg, then closes the dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class IgnoreMessageConfirmListener implements DialogInterface.OnClickListener {
	final ReplyItemLongClickListener owner;
	private final int messageId;

	IgnoreMessageConfirmListener(ReplyItemLongClickListener owner, int messageId) {
		this.owner = owner;
		this.messageId = messageId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TscDbAccess.deleteMsg(owner.owner.owner.activity, messageId);
		dialog.dismiss();
	}
}
