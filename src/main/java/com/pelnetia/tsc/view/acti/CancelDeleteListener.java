/*
 * Cancel button of the picture-delete dialog built by DeleteClickListener; it only dismisses the
 * dialog and removes nothing.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	
	CancelDeleteListener(DeleteClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
