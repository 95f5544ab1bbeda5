/*
 * Opens ShopSpaceActivity for the shop of one ranking row. It passes the shop id, shop name and
 * manager id from that row's UserInfo, and the adapter creates one per bind so the item matches
 * the row shown.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

class RankingShopClickListener implements View.OnClickListener {
    final RankingListAdapter callback;
    private final UserInfo item;

    RankingShopClickListener(RankingListAdapter callback, UserInfo item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.activity, ShopSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", item.shopId);
        intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", item.shopName);
        intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", item.shopManagerId);
        callback.activity.activity.startActivity(intent);
    }
}
