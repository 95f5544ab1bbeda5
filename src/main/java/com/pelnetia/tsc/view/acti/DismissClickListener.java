/*
 * Dialog button handler for CustomerMainActivity that only dismisses the clicked dialog and leaves
 * all activity state as it was.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

/**
 * "关闭"按键事件点击监听器
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * 关联的事件处理Activity
     */
    final CustomerMainActivity activity;

    /**
     * DismissClickListener构造函数
     * @param activity
     */
    DismissClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
