/*
 * Loads the next page when the reply list is scrolled to its last item.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.AbsListView;

// 上拉到底部
class ReplyListScrollListener implements AbsListView.OnScrollListener {
	final ReplyListSetupTask owner;

	ReplyListScrollListener(ReplyListSetupTask owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 数据已经滑动到底部
		int lastPosition = firstVisibleItem + visibleItemCount;
		// Example: first 5, visible 5, total 10 gives last 10, which equals the total. The next
		// page loads only if pageIndex is not 10 and first is not 0; 10 is then recorded, so
		// repeated scroll callbacks at the same end do not reload.
		if (lastPosition == totalItemCount) {
			// 防止最后一项一直显示导致反复查看本页
			// 只有最后一项真正可见的时候才查看下一页
			if (owner.owner.pageIndex != lastPosition
					&& firstVisibleItem != 0) {
				// 加载下一页
				owner.owner.loadPage(false);
				// 记录本次加载位置，避免重复加载
				owner.owner.pageIndex = lastPosition;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
