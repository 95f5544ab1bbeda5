/*
 * Click handler on a picture's delete control in the want-buy form. It opens a confirm dialog, and
 * only the positive button removes anything. The view and its position are kept so that the
 * removal listener can drop both the child view and its picUrls entry.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

/**
 * 删除图片确认按钮事件点击监听器
 */
class DeleteConfirmClickListener implements View.OnClickListener {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * 被删除的View对象
     */
    private final View itemView;

    /**
     * 被删除的item在urlList中的位置
     */
    private final int position;

    /**
     * DeleteConfirmClickListener构造函数
     * @param activity
     * @param itemView
     * @param position
     */
    DeleteConfirmClickListener(CustomerWantBuyCActivity activity, View itemView, int position) {
        this.activity = activity;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // open confirm dialog
        DialogInterface.OnClickListener oklistener = new RemoveViewClickListener(this, itemView, position);
        DialogInterface.OnClickListener cancelListener = new CancelDeleteClickListener(this);
        new DialogBuilder(activity.context)
                .setContent(activity.getString(R.string.title_confirm_delete))
                .setPositiveButton(activity.getString(R.string.btn_confirm), oklistener)
                .setNegativeButton(activity.getString(R.string.btn_cancel), cancelListener)
                .create()
                .show();
    }
}
