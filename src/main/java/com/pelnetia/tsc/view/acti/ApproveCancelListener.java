package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

/**
 * Cancel button: closes the dialog and does nothing else.
 */
class ApproveCancelListener implements DialogInterface.OnClickListener {
    final GuideApproveActivity activity;

    ApproveCancelListener(GuideApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
