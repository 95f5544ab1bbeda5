/*
 * Click handler that passes a tap to the shop activity's gotoCreateShop, reaching the activity
 * through the ShopListenerSetup that created it.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

/**
 * 创建shop点击监听器<br>
 */
class CreateShopClickListener implements View.OnClickListener {
    final ShopListenerSetup holder;

    CreateShopClickListener(final ShopListenerSetup shopListenerSetup) {
        this.holder = shopListenerSetup;
    }

    @Override
    public void onClick(View v) {
        holder.activity.gotoCreateShop(v);
    }

}
