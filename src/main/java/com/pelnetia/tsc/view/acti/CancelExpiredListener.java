package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class CancelExpiredListener implements DialogInterface.OnClickListener {

    final MarkExpiredListener parent;

    CancelExpiredListener(MarkExpiredListener paramMarkExpiredListener) {
        parent = paramMarkExpiredListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
