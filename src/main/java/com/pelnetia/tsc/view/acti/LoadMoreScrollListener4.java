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
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && owner.activity.lastItemCount != 
				(firstVisibleItem + visibleItemCount) && firstVisibleItem!= 0) {
				owner.activity.lastItemCount = firstVisibleItem + visibleItemCount;
				owner.activity.loadBizTemplates(false);
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
