package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener7 implements AbsListView.OnScrollListener {
    final ChatScrollInitRunnable activity;

    LoadMoreScrollListener7(ChatScrollInitRunnable activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 1.判断是否滑到顶部
        // 2.判断是否允许执行加载操作 参数loadEnabled控制
        // 3.防止重复加载 isLoading
        if (firstVisibleItem == 0 && !activity.activity.loadingEarlier && activity.activity.hasMore) {
            // Set before loading so further onScroll calls at the top are ignored until isLoading
            // is cleared again.
            activity.activity.loadingEarlier = true;
            // The page is always reset to 1 here.
            activity.activity.loadMode = 1;
            activity.activity.setLoadingState(activity.activity.loadMode);
            activity.activity.loadLatestMessages();
        }
    }
}
