/*
 * Dialog button handler created by the unsync item long-click listener. Pressing it only dismisses
 * the dialog, so the list item stays.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {

    final UnsyncItemLongClickListener owner;

    DismissClickListener3(UnsyncItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
