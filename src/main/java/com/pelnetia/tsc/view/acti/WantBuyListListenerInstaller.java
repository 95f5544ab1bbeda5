/*
 * Runnable that connects the want-buy list activity's controls to their handlers; each handler
 * reaches the activity through this installer's activity field. It must run after those views
 * exist, because a null view throws here.
 */
package com.pelnetia.tsc.view.acti;

class WantBuyListListenerInstaller implements Runnable {
	
	final CustomerWantBuyListActivity activity;
	
	WantBuyListListenerInstaller(CustomerWantBuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 单击重新请求加载
		activity.loadMoreButton.setOnClickListener(new ReloadClickListener2(this));
		// listView滚动到底部时加载更多
		activity.listView.setOnScrollListener(new LoadMoreScrollListener2(this));
		// listView每个item的点击监听器
		activity.listView.setOnItemClickListener(new WantBuyItemClickListener(this));
		// 过滤按钮的单击监听器
		activity.dateText.setOnClickListener(new FilterClickListener(this));
		// 收起侧滑菜单并重新加载列表
		activity.searchButton.setOnClickListener(new ClearFilterClickListener(this));
	}
}
