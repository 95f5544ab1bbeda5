/*
 * Handles the confirm button of a row's delete dialog. It finds the row's BizNotice through the
 * long-click listener's activity adapter, starts a DeleteItemTask for that notice's id on a cached
 * thread pool, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class BizItemDeleteListener implements DialogInterface.OnClickListener {

    final UnsyncItemLongClickListener owner;

    private final int position;

    BizItemDeleteListener(UnsyncItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position must still be a valid adapter index when the button is pressed, and the item
        // there is cast to BizNotice.
        BizNotice notice = (BizNotice) owner.owner.activity.adapter.getItem(position);
        new DeleteItemTask(owner.owner.activity.activity, 4, notice.id).executeOnExecutorCompat(
                Executors.newCachedThreadPool(), new Void[0]);
        dialog.dismiss();
    }
}
