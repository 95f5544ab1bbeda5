/*
 * Loads another page of shops once the last row of the list comes into view.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class ShopScrollListener implements AbsListView.OnScrollListener {
    final ShopInitTask task;

    ShopScrollListener(final ShopInitTask shopinittask) {
        task = shopinittask;
    }

    @Override
    public void onScroll(final AbsListView abslistview, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        final int lastVisible = firstVisibleItem + visibleItemCount;
        // lastItemCount remembers the count that last triggered a load, so one bottom position
        // loads only once, and a list still showing its first row is skipped. Example: first 5,
        // visible 10, total 15 sets it to 15.
        if (lastVisible == totalItemCount && task.activity.lastItemCount != lastVisible && firstVisibleItem != 0) {
            task.activity.lastItemCount = lastVisible;
            task.activity.loadData(false);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView abslistview, final int scrollState) {
    }
    
}
