package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class ConfirmExpiredListener implements DialogInterface.OnClickListener {

    final MarkExpiredListener parent;

    ConfirmExpiredListener(MarkExpiredListener paramMarkExpiredListener) {
        parent = paramMarkExpiredListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        parent.activity.submitMarkExpire();
        paramDialogInterface.dismiss();
    }
}
