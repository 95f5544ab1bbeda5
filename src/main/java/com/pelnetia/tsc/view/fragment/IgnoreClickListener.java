/*
 * Confirm action of the long-press dialog: deletes the stored message by id through TscDbAccess,
 * then closes the dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class IgnoreClickListener implements
        DialogInterface.OnClickListener {

    final ItemLongClickListener parent;
    private final int messageId;

    IgnoreClickListener(ItemLongClickListener parent, int messageId) {
        this.parent = parent;
        this.messageId = messageId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list itself is not changed here; it reloads only when DeletedMessageObserver is
        // notified.
        TscDbAccess.deleteMsg(parent.setup.fragment.activity, messageId);
        dialog.dismiss();
    }
}
