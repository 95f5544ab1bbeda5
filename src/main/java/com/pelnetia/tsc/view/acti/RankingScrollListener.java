/*
 * Fetches more ranking rows when the list is scrolled to its last item. The activity's page field
 * stores the end position already requested, which stops a second fetch for the same end.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class RankingScrollListener implements AbsListView.OnScrollListener {
    final RankingSetupTask callback;

    RankingScrollListener(RankingSetupTask callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first item 8, 12 visible, 20 total gives 20. With page not yet 20, page becomes
        // 20 and fetchRanking runs. A first item of 0 means the list fits on screen, so nothing
        // happens.
        int newCount = firstVisibleItem + visibleItemCount;
        if (newCount == totalItemCount && callback.activity.page != newCount
                && firstVisibleItem != 0) {
            callback.activity.page = newCount;
            callback.activity.fetchRanking(false);
        }
    }
}
