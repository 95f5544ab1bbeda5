/*
 * Closes the shop-tel dialog when its cancel button is tapped; no request is sent and the phone
 * number shown by the activity stays unchanged.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

/**
 * 取消更新店铺电话按钮的侦听器
 */
class CancelShopTelClickListener implements View.OnClickListener
{
    final ShopInfoDialog fragment;

    CancelShopTelClickListener(ShopInfoDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dialog.dismiss();
    }
}
