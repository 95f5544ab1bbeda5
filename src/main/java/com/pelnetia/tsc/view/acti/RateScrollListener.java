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
        if (lastVisible == totalItemCount && initRunnable.activity.lastItemCount != lastVisible && firstVisibleItem != 0) {
            initRunnable.activity.lastItemCount = lastVisible;
            initRunnable.activity.loadRates(false);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView abslistview, final int scrollState) {
    }
    
}
