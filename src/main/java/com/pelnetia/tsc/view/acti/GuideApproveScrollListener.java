package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class GuideApproveScrollListener implements AbsListView.OnScrollListener {

    final GuideApproveInitRunnable parent;

    GuideApproveScrollListener(GuideApproveInitRunnable paramGuideApproveInitRunnable) {
        parent = paramGuideApproveInitRunnable;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        // load the next page once the end of the list is reached, only once per offset
        int i = paramInt1 + paramInt2;
        if ((i == paramInt3) && (parent.activity.lastLoadOffset != i) && (paramInt1 != 0)) {
            parent.activity.lastLoadOffset = i;
            parent.activity.loadGuideList();
        }
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    }
}
