/*
 * Scroll listener for the unsynced list that asks the activity for the next page when the bottom
 * row comes into view.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class UnsyncLoadMoreScrollListener implements AbsListView.OnScrollListener {

    final UnsyncListenerSetupRunnable owner;

    UnsyncLoadMoreScrollListener(final UnsyncListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Loads the next page once the last row is shown, at most once per list size.
        final int currentPosition = firstVisibleItem + visibleItemCount;
        // page holds the size that last triggered a load, so repeated callbacks do not refetch;
        // with 12 rows and rows 5 to 11 visible, 5 + 7 = 12 starts a load and sets page to 12.
        if (currentPosition == totalItemCount
                && owner.owner.page != currentPosition
                && firstVisibleItem != 0) {
            owner.owner.page = currentPosition;
            owner.owner.fetchReplies(false);
        }
    }

}
