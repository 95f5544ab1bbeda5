/*
 * Row click handler for the shop picker. It returns the clicked shop's id and name to the caller
 * as RESULT_OK extras and then closes SelectShopActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShopItemClickListener2 implements AdapterView.OnItemClickListener {
    /** 外部activity */
    final SelectShopActivity activity;

    ShopItemClickListener2(final SelectShopActivity selectShopActivity) {
        this.activity = selectShopActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item is read from the holder that ShopListAdapter stored in the row tag, since that
        // adapter's getItem returns null.
        ShopViewHolder2 holder = (ShopViewHolder2) view.getTag();

        Intent intent = new Intent();
        intent.putExtra("com.pelnetia.tsc.AEKO_SHOP_ID", holder.item.id);
        intent.putExtra("com.pelnetia.tsc.AEKO_SHOP_NAME", holder.item.name);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

}
