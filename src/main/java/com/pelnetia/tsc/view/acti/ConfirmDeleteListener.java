/*
 * Positive-button handler for the delete confirmation. It looks up the list entry at the
 * long-pressed position, starts a background delete task for that entry's id, and then closes the
 * dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	/**
	 * Adapter position captured when the long press happened.
	 */
	private final int position;
	final DeleteLongClickListener obj;

	ConfirmDeleteListener(DeleteLongClickListener container, int pos) {
		this.obj = container;
		this.position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		BizNotice item = (BizNotice) obj.obj.activity.adapter.getItem(position);
		DeleteItemTask task = new DeleteItemTask(
				obj.obj.activity.activity, 1, item.id);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
		dialog.dismiss();
	}
}
