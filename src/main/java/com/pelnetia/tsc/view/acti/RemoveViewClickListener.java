/*
 * Positive-button handler of the delete-picture dialog. It removes one picture view from the
 * want-buy form and removes its URL from picUrls.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.view.View;

/**
 * 移除该图片View点击事件
 */
class RemoveViewClickListener implements DialogInterface.OnClickListener {

    /**
     * 关联的DeleteConfirmClickListener
     */
    final DeleteConfirmClickListener parent;

    /**
     * 被删除的View对象
     */
    private final View itemView;

    /**
     * 被删除的item在urlList中的位置
     */
    private final int position;

    /**
     * RemoveViewClickListener构造函数
     * @param parent
     * @param itemView
     * @param position
     */
    RemoveViewClickListener(DeleteConfirmClickListener parent, View itemView, int position) {
        this.parent = parent;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // remove child view
        parent.activity.picListLayout.removeView(itemView);
        // picsLabelView is hidden as soon as the layout has no children left. Removing one of
        // several pictures leaves it visible.
        if (parent.activity.picListLayout.getChildCount() == 0)
            parent.activity.picsLabelView.setVisibility(View.GONE);
        // revise pic url indexed map
        parent.activity.picUrls.remove(position);
        // dismiss dialog
        dialog.dismiss();
    }
}
