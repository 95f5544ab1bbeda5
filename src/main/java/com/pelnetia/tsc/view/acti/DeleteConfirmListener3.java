/*
 * Confirm action of the unsynced-item delete dialog: it looks up the notice at the long-pressed
 * position, starts a DeleteItemTask for that notice's id on a new cached thread pool, and then
 * dismisses the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {

    final UnsyncItemLongClickListener2 owner;
    private final int position;

    DeleteConfirmListener3(final UnsyncItemLongClickListener2 owner,
                           final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is fixed when the dialog is built, so the adapter must still hold the same
        // item at that index when the user confirms.
        BizNotice item = (BizNotice) owner.owner.owner.adapter.getItem(position);
        DeleteItemTask task = new DeleteItemTask(owner.owner.owner.activity, 2, item
                .id);
        task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
        dialog.dismiss();
    }

}
