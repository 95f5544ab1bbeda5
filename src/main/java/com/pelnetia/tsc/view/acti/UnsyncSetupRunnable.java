/*
 * When run, attaches the unsync activity's load-more, scroll, item click and long-press listeners;
 * each receives this runnable and reaches the activity through its activity field.
 */
package com.pelnetia.tsc.view.acti;

class UnsyncSetupRunnable implements Runnable {
	final GuideLimitSellListUnsyncActivity activity;
	
	UnsyncSetupRunnable(GuideLimitSellListUnsyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadMoreButton.setOnClickListener(new RefreshClickListener4(this));
		activity.listView.setOnScrollListener(new LoadMoreScrollListener8(this));
		activity.listView.setOnItemClickListener(new RecordItemClickListener(this));
		activity.listView.setOnItemLongClickListener(new RecordItemLongClickListener(this));
	}
}
