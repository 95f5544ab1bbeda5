/*
 * Opens ShopSpaceActivity for a tapped shop row, passing the shop's id, name and managerId as
 * extras.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShopItemClickListener3 implements AdapterView.OnItemClickListener {
    final ListShopInMallActivity activity;

    ShopItemClickListener3(final ListShopInMallActivity listshopinmallactivity) {
        activity = listshopinmallactivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterview, final View view, final int position,
            final long id) {
        // The row's tag must be a ShopViewHolder with its shop field set, because the extras are
        // read from it and not from the adapter by position.
        final ShopViewHolder viewholder = (ShopViewHolder) view.getTag();
        final Intent intent = new Intent(activity, ShopSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", viewholder.shop.id);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", viewholder.shop.name);
        intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", viewholder.shop.managerId);
        activity.startActivity(intent);
    }
    
}
