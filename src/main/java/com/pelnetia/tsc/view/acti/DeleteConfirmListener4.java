/*
 * Deletes the long-pressed unsynced record once confirmed: the record at the captured position is
 * read from the list adapter, and its id, with the constant 3, goes to a DeleteItemTask on a new
 * cached thread pool; the dialog closes without waiting for the task.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class DeleteConfirmListener4 implements DialogInterface.OnClickListener {
	private final int position;
	final RecordItemLongClickListener parent;
	
	DeleteConfirmListener4(RecordItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		BizNotice record = (BizNotice) parent.parent.activity.listAdapter.getItem(position);
		DeleteItemTask deleteItem = new DeleteItemTask(parent.parent.activity.activity,
				3, record.id);
		deleteItem.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[] {});
		dialog.dismiss();
	}
}
