/*
 * Negative button of the picture delete confirmation built by DeleteConfirmClickListener2. It only
 * dismisses the dialog and leaves the picture untouched.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {

    final DeleteConfirmClickListener2 owner;

    DeleteCancelListener2(DeleteConfirmClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
