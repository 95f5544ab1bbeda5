/*
 * Dialog button handler tied to the want-buy publishing activity. It only dismisses the dialog it
 * was clicked in and changes no activity state.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

/**
 * 关闭对话框事件监听器
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * CancelDialogListener构造函数
     * @param activity
     */
    CancelDialogListener(CustomerWantBuyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
