/*
 * Positive-button handler used to confirm a GoodsItem in a dialog shown on CustomerMainActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.GoodsItem;

/**
 * 订单条目确认事件点击监听器
 */
class ItemConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * 关联的事件处理Activity
     */
    final CustomerMainActivity activity;

    /**
     * 被确认的GoodsItem
     */
    private final GoodsItem item;

    /**
     * ItemConfirmClickListener构造函数
     * @param activity
     * @param item
     */
    ItemConfirmClickListener(CustomerMainActivity activity, GoodsItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The city load starts with the id of the item captured at construction, not with the
        // which argument, and it starts before the dialog is dismissed.
        activity.loadCityById(item.id);
        dialog.dismiss();
    }
}
