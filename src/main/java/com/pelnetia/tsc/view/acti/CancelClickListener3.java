/*
 * Cancel handler of the remove-from-blacklist confirmation built by RemoveClickListener; it only
 * closes the dialog, so no request is made.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {

    final RemoveClickListener owner;

    CancelClickListener3(RemoveClickListener owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
