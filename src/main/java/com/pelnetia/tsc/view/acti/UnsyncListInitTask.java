/*
 * Attaches the unsynced list's handlers for the load-more button, scroll-to-bottom loading and
 * long-press delete, each given this task to reach the activity.
 */
package com.pelnetia.tsc.view.acti;

class UnsyncListInitTask implements Runnable {

	final GuideBizTemplateListUnsyncActivity activity;

	UnsyncListInitTask(GuideBizTemplateListUnsyncActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.loadMoreButton.setOnClickListener(new UnsyncRefreshClickListener(this));
		activity.listView.setOnScrollListener(new UnsyncScrollListener(this));
		activity.listView.setOnItemLongClickListener(new UnsyncItemLongClickListener(
				this));
	}

}
