/*
 * Per-row cache for the shop list, holding the name TextView found at inflation and the ShopInfo
 * currently bound, which the click handler reads.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.ShopInfo;

/**
 * shop view holder<br>
 */
class ShopViewHolder2 {
    /**	外部activity */
    final SelectShopActivity activity;
    
    public TextView nameView;

    public ShopInfo item;

    ShopViewHolder2(final SelectShopActivity selectShopActivity) {
        this.activity = selectShopActivity;
    }
}
