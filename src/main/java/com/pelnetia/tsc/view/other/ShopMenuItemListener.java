/*
 * Opens a new ShopDialogFragment through the owner's support fragment manager each time the menu
 * item is clicked. It returns true to mark the click as handled.
 */
package com.pelnetia.tsc.view.other;

import android.view.MenuItem;

import com.pelnetia.tsc.view.fragment.ShopDialogFragment;

/**
 * 店铺菜单项点击监听器。
 */
class ShopMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final MenuShopSpace owner;

    ShopMenuItemListener(MenuShopSpace mainActivity) {
        owner = mainActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //打开店铺对话窗口。
        new ShopDialogFragment().show(owner.mContext.getSupportFragmentManager(), "");
        return true;
    }
}
