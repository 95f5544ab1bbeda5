package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog; only closes it, deleting nothing.
 */
class BizDeleteCancelListener implements DialogInterface.OnClickListener {
    final GuideBizListActivity activity;

    BizDeleteCancelListener(GuideBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
