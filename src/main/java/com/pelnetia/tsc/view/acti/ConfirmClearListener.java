package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class ConfirmClearListener implements DialogInterface.OnClickListener {

    final CustomerBizListActivity activity;

    ConfirmClearListener(CustomerBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除当前用户的全部未处理消息
        TscDbAccess.deleteMsgsByUser(activity, activity.userId);
        dialog.dismiss();
    }
}
