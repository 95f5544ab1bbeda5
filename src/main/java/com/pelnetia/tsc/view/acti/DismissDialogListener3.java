package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final CustomerBizListActivity activity;

    DismissDialogListener3(CustomerBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
