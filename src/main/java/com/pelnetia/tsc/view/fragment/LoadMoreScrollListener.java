/*
 * Loads the next page when the list is scrolled to its last row, using lastScrollEnd to fire once
 * per end position.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ListenerSetupRunnable setup;

    LoadMoreScrollListener(ListenerSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem为1，代表看到第二条数据；visibleItemCount等于2，代表能看到两条数据，如果这时再往下面滚动，
        // firstVisibleItem+visibleItemCount==totalItemCount为真，此时能看到第三条数据；
        // 同时需要firstVisibleItem！=0
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && setup.fragment.lastScrollEnd != firstVisibleItem
                + visibleItemCount
                && firstVisibleItem != 0) {
            // Example: 10 messages plus the footer give totalItemCount 11. With first 5 and
            // visible 6 the sum is 11, unlike lastScrollEnd 0, and first is not 0, so a load runs.
            setup.fragment.loadData(false);
            // Storing 11 here makes later scroll events at that same end do nothing until new rows
            // raise the total. An empty list shows only the footer at first 0, so it never
            // triggers.
            setup.fragment.lastScrollEnd = firstVisibleItem
                    + visibleItemCount;
        }
    }
}
