/*
 * Long-press handler for the unsynced list that asks for confirmation before deleting. The confirm
 * button hands off to ConfirmDeleteListener with the pressed position, and cancel only closes the
 * dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {

	final ListenerSetupTask obj;

	DeleteLongClickListener(ListenerSetupTask handler) {
		this.obj = handler;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		DialogBuilder builder = new DialogBuilder(obj.activity.activity);
		builder.setContent(
				obj.activity.activity.getResources().getString(R.string.content_confirm_del))
				.setPositiveButton(
						obj.activity.activity.getResources().getString(R.string.btn_confirm),
						new ConfirmDeleteListener(this, position))
				.setNegativeButton(
						obj.activity.activity.getResources().getString(R.string.btn_cancel),
						new CancelDialogListener2(this)).create().show();
		// Returning true marks the long press as consumed by this handler.
		return true;
	}
}
