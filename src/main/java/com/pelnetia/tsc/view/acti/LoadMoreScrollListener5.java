/*
 * Scroll listener for the first-reply list that asks the activity for the next page when the
 * bottom row comes into view.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener5 implements AbsListView.OnScrollListener {

    final ListenerSetupRunnable owner;

    LoadMoreScrollListener5(final ListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Loads the next page once the last row is shown, at most once per list size.
        final int currentPosition = firstVisibleItem + visibleItemCount;
        // page holds the size that last triggered a load, so repeated callbacks at that size do
        // nothing, and firstVisibleItem 0 skips lists that fit on screen; with 10 rows and rows 4
        // to 9 visible, 4 + 6 = 10 starts a load and sets page to 10.
        if (currentPosition == totalItemCount
                && owner.owner.page != currentPosition
                && firstVisibleItem != 0) {
            owner.owner.page = currentPosition;
            owner.owner.fetchReplies(false);
        }
    }

}
