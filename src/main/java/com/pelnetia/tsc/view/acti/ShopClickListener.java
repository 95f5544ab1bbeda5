/*
 * Opens ShopSpaceActivity from the guide space screen for the shop in the given UserInfo. It
 * passes the shop id, shop name and manager id under the same extra keys that
 * RankingShopClickListener uses, so both entry points open the shop screen the same way.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

class ShopClickListener implements View.OnClickListener {
    final GuideSpaceActivity activity;
    private final UserInfo item;

    ShopClickListener(GuideSpaceActivity activity, UserInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activity, ShopSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", item.shopId);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", item.shopName);
        intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", item.shopManagerId);
        activity.activity.startActivity(intent);
    }
}
