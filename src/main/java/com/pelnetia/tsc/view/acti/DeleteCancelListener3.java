/*
 * Cancel button of the record-delete dialog opened by a long press; it only dismisses the dialog
 * and deletes nothing.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DeleteCancelListener3 implements DialogInterface.OnClickListener {
	final RecordItemLongClickListener parent;
	
	DeleteCancelListener3(RecordItemLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
