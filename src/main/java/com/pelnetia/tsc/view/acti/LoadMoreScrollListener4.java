/*
 * Requests more templates when the list is scrolled to its last row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class LoadMoreScrollListener4 implements AbsListView.OnScrollListener {

	final BizTemplateListInitTask owner;
	
	LoadMoreScrollListener4(BizTemplateListInitTask b){
		owner = b;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Needs the last row visible, a bottom index different from page, and a nonzero first row;
		// first 5 plus 10 visible of 15 sets page to 15 and loads once.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && owner.activity.page != 
				(firstVisibleItem + visibleItemCount) && firstVisibleItem!= 0) {
				owner.activity.page = firstVisibleItem + visibleItemCount;
				owner.activity.searchTemplates(false);
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
