/*
 * Loads more unrated first replies once the list scrolls to its last row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final InitListenersRunnable owner;

    ListScrollListener(InitListenersRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        int position = firstVisibleItem + visibleItemCount;
        // Example: first visible 5 and visible 10 with total 15 gives 15. pageIndex becomes 15, so
        // later scroll events at that same count do not fetch again. A first row of 0 skips lists
        // short enough to show whole.
        if ((position == totalItemCount) && owner.activity.pageIndex != position &&
                firstVisibleItem != 0) {
            owner.activity.pageIndex = position;
            owner.activity.fetchData(false);
        }
    }
}
