/*
 * Asks the ListOwner's activity to load more guides once the last row comes into view. The
 * activity's offset records the row count it last loaded at.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ListOwner owner;

    LoadMoreScrollListener(ListOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        int position = firstVisibleItem + visibleItemCount;
        // The offset check stops repeated loads while the same last row stays visible. A first row
        // of 0 skips lists short enough to fit on screen.
        if ((position == totalItemCount)
                && owner.activity.offset != position && firstVisibleItem != 0) {
            owner.activity.offset = position;
            owner.activity.loadGuides(false);
        }
    }
}
