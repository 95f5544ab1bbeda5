package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class BizDeleteConfirmListener implements DialogInterface.OnClickListener {
    final GuideBizListActivity activity;

    BizDeleteConfirmListener(GuideBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes all locally stored messages of the current user, then closes the dialog.
        TscDbAccess.deleteMsgsByUser(activity.context, activity.userId);
        dialog.dismiss();
    }
}
