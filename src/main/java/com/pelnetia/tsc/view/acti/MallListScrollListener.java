/*
 * Triggers loadMalls when the list is scrolled to its last item, using the activity's
 * lastScrollEnd so each end position fires only once.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class MallListScrollListener implements AbsListView.OnScrollListener {

    final MallListInitTask task;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 避免onScroll被多次重复调用
        final int scrollEnd = firstVisibleItem + visibleItemCount;
        if (scrollEnd == totalItemCount) {
            // Example: first 10, visible 5, total 15 gives scrollEnd 15. If lastScrollEnd is not
            // 15, it becomes 15 and one load starts, and repeat callbacks at 15 are skipped. A
            // list showing from item 0 never loads here.
            if (task.activity.lastScrollEnd != scrollEnd && firstVisibleItem != 0) {
                task.activity.lastScrollEnd = scrollEnd;
                // 下拉到末尾，自动加载
                task.activity.loadMalls(false, task.activity.cityId, task.activity.mallName);
            }
        }
    }

    MallListScrollListener(MallListInitTask task) {
        this.task = task;
    }
}
