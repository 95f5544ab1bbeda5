/*
 * Wires the unsynced list screen's load-more button and list view to their click, scroll,
 * item-click and long-press handlers. Each handler keeps this task so it can reach the activity.
 */
package com.pelnetia.tsc.view.acti;

class ListenerSetupTask implements Runnable {

	final CustomerWantBuyListUnsyncActivity activity;

	ListenerSetupTask(CustomerWantBuyListUnsyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.loadMoreButton.setOnClickListener(new RefreshClickListener2(this));

		activity.listView.setOnScrollListener(new LoadMoreScrollListener3(this));

		activity.listView.setOnItemClickListener(new ItemClickListener(this));

		activity.listView.setOnItemLongClickListener(new DeleteLongClickListener(this));

	}
}
