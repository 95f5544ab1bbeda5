/*
 * Wires the footer click, scroll, item click and long-click handlers for BizListFragment. Each
 * handler reaches the fragment back through this runnable's fragment field.
 */
package com.pelnetia.tsc.view.fragment;

class ListenerSetupRunnable implements Runnable {

    final BizListFragment fragment;

    ListenerSetupRunnable(BizListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // load more, 查更多
        fragment.moreButton.setOnClickListener(new LoadMoreClickListener(this));
        // 设置滚动时自动加载数据
        fragment.listView.setOnScrollListener(new LoadMoreScrollListener(this));
        fragment.listView.setOnItemClickListener(new ItemClickListener(this));
        fragment.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }
}
