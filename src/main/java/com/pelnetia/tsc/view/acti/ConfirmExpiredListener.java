/*
 * Confirm handler for the mark-expired dialog: it reaches the owning activity through the parent
 * listener, asks it to submit the expiry, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class ConfirmExpiredListener implements DialogInterface.OnClickListener {

    final MarkExpiredListener parent;

    ConfirmExpiredListener(MarkExpiredListener owner) {
        parent = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.activity.submitMarkExpire();
        dialog.dismiss();
    }
}
