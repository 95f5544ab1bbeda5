/*
 * Asks SelectShopActivity for more shops when the list is scrolled to its last row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

/**
 * shop滚动加载监听器<br>
 */
class ShopScrollLoadListener implements AbsListView.OnScrollListener {
    final ShopListenerSetup holder;

    ShopScrollLoadListener(final ShopListenerSetup shopListenerSetup) {
        this.holder = shopListenerSetup;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int lastPosition = firstVisibleItem + visibleItemCount;
        // Example: rows 10–14 visible out of 15 give lastPosition 15, so it loads once and stores
        // 15, and later scroll events at the same bottom skip. A list that fits on one screen
        // (first row 0) never triggers.
        if (lastPosition == totalItemCount && holder.activity.lastScrollPos != lastPosition && firstVisibleItem != 0) {
            // 根据滚动的当前位置进行判断是否加载新数据
            holder.activity.lastScrollPos = lastPosition;
            holder.activity.loadShops(false, holder.activity.cityId, holder.activity.shopName);
        }
    }

}
