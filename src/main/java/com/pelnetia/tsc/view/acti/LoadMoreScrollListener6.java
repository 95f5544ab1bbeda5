package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener6 implements AbsListView.OnScrollListener {

    final BindListenersRunnable binder;

    LoadMoreScrollListener6(BindListenersRunnable binder) {
        this.binder = binder;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int currItemCount = firstVisibleItem + visibleItemCount;
        // load the next page once the end of the list is reached, only once per item count
        if(currItemCount == totalItemCount && binder.owner.page != currItemCount && firstVisibleItem != 0) {
            binder.owner.page = currItemCount;
            binder.owner.fetchAchievements(false);
        }
    }

}
