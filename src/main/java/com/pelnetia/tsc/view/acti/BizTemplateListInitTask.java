/*
 * Attaches the list screen's handlers: loading more templates on demand and on scroll, long-press
 * delete, and tap to select or open a template. Each handler gets this task so it can reach the
 * activity.
 */
package com.pelnetia.tsc.view.acti;

class BizTemplateListInitTask implements Runnable {

	final GuideBizTemplateListActivity activity;
	
	BizTemplateListInitTask(GuideBizTemplateListActivity a){
		activity = a;
	}
	
	@Override
	public void run() {
		activity.loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
		activity.listView.setOnScrollListener(new LoadMoreScrollListener4(this));
		activity.listView.setOnItemLongClickListener(new BizTemplateItemLongClickListener(this));
		activity.listView.setOnItemClickListener(new BizTemplateItemClickListener(this));
	}

}
