/*
 * Loads more unsynced rows when the list is scrolled to its last row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class UnsyncScrollListener implements AbsListView.OnScrollListener {
	
	final  UnsyncListInitTask owner;
	
	UnsyncScrollListener(UnsyncListInitTask u){
		owner = u;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Needs the last row visible, a bottom index different from offset, and a nonzero first
		// row; first 4 plus 8 visible of 12 sets offset to 12 and loads once.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && owner.activity.offset != 
				(firstVisibleItem + visibleItemCount) && firstVisibleItem != 0) {
		 owner.activity.offset = firstVisibleItem + visibleItemCount;
		 owner.activity.loadList(false);
			
		 }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
