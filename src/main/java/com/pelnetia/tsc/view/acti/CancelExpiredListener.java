/*
 * Dismiss-only handler for the mark-expired dialog's cancel button: it closes the dialog and
 * changes nothing else.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CancelExpiredListener implements DialogInterface.OnClickListener {

    final MarkExpiredListener parent;

    CancelExpiredListener(MarkExpiredListener owner) {
        parent = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
