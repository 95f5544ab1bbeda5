/*
 * Reply-icon click handler created by RateIconLoadCallback. It opens ShopSpaceActivity for the
 * row's shop, passing the shop id, shop name and shop manager id from the bound BizNotice as three
 * extras.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class ShopSpaceClickListener implements View.OnClickListener {

    final RateIconLoadCallback parent;

    private final BizNotice item;

    ShopSpaceClickListener(RateIconLoadCallback parent, BizNotice item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int shopId = item.shopId;
        String shopName = item.shopName;
        int managerId = item.shopManagerId;
        // The activity is reached through the callback's adapter and that adapter's activity.
        Intent intent = new Intent(parent.adapter.activity.activity,
                                   ShopSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", shopId);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", shopName);
        intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", managerId);
        parent.adapter.activity.activity.startActivity(intent);
    }
}
