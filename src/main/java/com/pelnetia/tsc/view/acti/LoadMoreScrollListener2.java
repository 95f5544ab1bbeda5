/*
 * Scroll listener that requests the next page of the want-buy list once the last row becomes
 * visible.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
	
	final WantBuyListListenerInstaller parent;
	
	LoadMoreScrollListener2(WantBuyListListenerInstaller parent) {
		this.parent = parent;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first 10, visible 8 and total 18 give 18, the end of the list. The load fires
		// unless pageIndex is already 18 or the list sits at its top, so each list length triggers
		// at most one request.
		int lastPosition 						= firstVisibleItem + visibleItemCount; 
		if (lastPosition == totalItemCount) {
			if (parent.activity.pageIndex == lastPosition || firstVisibleItem == 0) {
				return;
			} else {
				parent.activity.pageIndex 			= lastPosition;
				parent.activity.loadWantBuyList(false);
			}
		}
	}
}
