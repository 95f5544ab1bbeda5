/*
 * Click handler for the load-more button that asks SelectShopActivity to load shops again with its
 * current city id and shop name.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

/**
 * shop重载click监听器<br>
 */
class ShopReloadClickListener implements View.OnClickListener {
    final ShopListenerSetup holder;

    ShopReloadClickListener(final ShopListenerSetup shopListenerSetup) {
        this.holder = shopListenerSetup;
    }

    @Override
    public void onClick(View v) {
        holder.activity.loadShops(false, holder.activity.cityId, holder.activity.shopName);
    }

}
