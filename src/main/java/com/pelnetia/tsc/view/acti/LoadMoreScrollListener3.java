/*
 * Requests the next page of unsynced entries once the list is scrolled to its last row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener3 implements AbsListView.OnScrollListener {

	final ListenerSetupTask obj;

	LoadMoreScrollListener3(ListenerSetupTask handler) {
		this.obj = handler;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int lastItemIndex = firstVisibleItem + visibleItemCount;

		// load the next page once the end of the list is reached
		if (lastItemIndex == totalItemCount) {
			// pageIndex holds the row count of the last request. With first 15, visible 5 and
			// total 20, this loads once and then waits for more rows; a first visible row of 0
			// skips lists that fit on screen.
			if (obj.activity.pageIndex != lastItemIndex && firstVisibleItem != 0) {
				obj.activity.pageIndex = lastItemIndex;

				obj.activity.loadData(false);
			}
		}

	}
}
