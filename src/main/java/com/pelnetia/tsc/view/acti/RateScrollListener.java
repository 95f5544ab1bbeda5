/*
 * Loads another page of ratings when the list is scrolled to its last row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class RateScrollListener implements AbsListView.OnScrollListener {
    final RateInitRunnable initRunnable;

    RateScrollListener(final RateInitRunnable rateinitrunnable) {
        initRunnable = rateinitrunnable;
    }

    @Override
    public void onScroll(final AbsListView abslistview, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        final int lastVisible = firstVisibleItem + visibleItemCount;
        // page stores the last-visible count that last triggered a load, so one bottom position
        // loads only once, and a list still showing its first row is skipped. Example: first 12,
        // visible 8, total 20 starts a load and sets page to 20.
        if (lastVisible == totalItemCount && initRunnable.activity.page != lastVisible && firstVisibleItem != 0) {
            initRunnable.activity.page = lastVisible;
            initRunnable.activity.loadData(false);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView abslistview, final int scrollState) {
    }
    
}
