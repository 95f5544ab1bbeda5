/*
 * Closes the shop-name dialog when its cancel button is tapped; no request is sent and the name
 * shown by the activity stays unchanged.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

/**
 * 取消更新店铺名称按钮的侦听器
 */
class CancelShopNameClickListener implements View.OnClickListener
{
    final ShopSettingsDialog fragment;

    CancelShopNameClickListener(ShopSettingsDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dialog.dismiss();
    }
}
