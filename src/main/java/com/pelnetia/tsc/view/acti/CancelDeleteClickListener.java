/*
 * Negative-button handler for the delete-picture confirm dialog built by
 * DeleteConfirmClickListener. It only closes the dialog, so the picture view and its URL entry
 * stay as they were.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

/**
 * 取消删除图片事件点击监听器
 */
class CancelDeleteClickListener implements DialogInterface.OnClickListener {

    /**
     * 关联的DeleteConfirmClickListener
     */
    final DeleteConfirmClickListener parent;

    /**
     * CancelDeleteClickListener构造函数
     * @param parent
     */
    CancelDeleteClickListener(DeleteConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
