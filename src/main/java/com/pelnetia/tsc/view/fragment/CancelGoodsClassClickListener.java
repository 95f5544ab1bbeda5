/*
 * Closes the goods-class dialog when its cancel button is tapped; no request is sent and the
 * activity's stored class ids stay unchanged.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

/**
 * 取消更新商品类目按钮的侦听器
 */
class CancelGoodsClassClickListener implements View.OnClickListener
{
    final ShopDialogFragment fragment;

    CancelGoodsClassClickListener(ShopDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dialog.dismiss();
    }
}
