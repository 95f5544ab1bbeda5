/*
 * Answers a long press on an unsynced record with a confirm-delete dialog whose positive button
 * runs DeleteConfirmListener4 for that position and whose negative button only closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UnsyncSetupRunnable parent;
	
	RecordItemLongClickListener(UnsyncSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parentView, View view,
			int position, long id) {
		new DialogBuilder(parent.activity.activity)
		.setContent(parent.activity.activity.getResources().getString(R.string.content_confirm_del))
		.setPositiveButton(parent.activity.activity.getResources().getString(
				R.string.btn_confirm),
				new DeleteConfirmListener4(this, position))
		.setNegativeButton(parent.activity.activity.getResources().getString(
				R.string.btn_cancel),
				new DeleteCancelListener3(this)).create().show();
		// Returning true consumes the long press, so the item click listener does not also open
		// the record.
		return true;
	}
}
