/*
 * Dialog button handler that only dismisses its dialog; it serves as the cancel choice of the
 * delete confirmation built by UnsyncItemLongClickListener2.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {

    final UnsyncItemLongClickListener2 owner;

    CancelClickListener2(final UnsyncItemLongClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
