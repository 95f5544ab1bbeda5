package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.UserInfo;

/**
 * Positive button of the approve dialog: approves the captured row and entry, then closes the
 * dialog.
 */
class ApproveConfirmListener implements DialogInterface.OnClickListener {
    final GuideApproveActivity activity;
    private final int position;

    private final UserInfo entry;

    ApproveConfirmListener(GuideApproveActivity activity, int position, UserInfo entry) {
        this.activity = activity;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.approveMember(position, entry);
        dialog.dismiss();
    }
}
