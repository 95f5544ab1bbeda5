package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class GuideApproveScrollListener implements AbsListView.OnScrollListener {

    final GuideApproveInitRunnable parent;

    GuideApproveScrollListener(GuideApproveInitRunnable owner) {
        parent = owner;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the end of the list is reached, only once per offset
        int i = firstVisibleItem + visibleItemCount;
        if ((i == totalItemCount) && (parent.activity.lastLoadOffset != i) && (firstVisibleItem != 0)) {
            parent.activity.lastLoadOffset = i;
            parent.activity.loadGuideList();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
