/*
 * Loads more unsynced records when the list is scrolled to its end.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener8 implements AbsListView.OnScrollListener {
	final UnsyncSetupRunnable parent;
	
	LoadMoreScrollListener8(UnsyncSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastItem = firstVisibleItem + visibleItemCount;
		// With first visible 12 and 8 visible of 20 rows, lastItem is 20; storing it in page stops
		// repeat loads at that end, and first visible 0 skips a list still at its top.
		if (lastItem == totalItemCount && parent.activity.page != lastItem
				&& firstVisibleItem != 0) {
			// 为了避免重复调用
			parent.activity.page = lastItem;
			parent.activity.loadPage(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
