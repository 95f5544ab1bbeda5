/*
 * Starts loading older records when the list is scrolled to its end.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.AbsListView;

/**
 * 直接滑动到底部自动加载更多，direction = 1
 *
 */
class ScrollListener implements AbsListView.OnScrollListener {

		private final SetupListenersRunnable setup;
		
		ScrollListener(SetupListenersRunnable setup) {
			this.setup = setup;
		}

		@Override
		public void onScrollStateChanged(AbsListView removed,
				int removed2) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 如果滑动到了最后一部分
			// firstVisibleItem：第一个可见页编号
			// visibleItemCount：可见页的数目
			int lastVisibleItem = firstVisibleItem + visibleItemCount;
			// totalItemCount includes the header and footer, so with 10 rows it is 12; a first
			// visible item of 5 with 7 visible reaches 12 and counts as the end.
			if (lastVisibleItem == totalItemCount) {
				// 如果没读到底（头部、底部发出的滚动事件，totalItemCount不同）
				if ((setup.fragment.lastScrollPosition != lastVisibleItem)
						&& (firstVisibleItem != 0)) {
					// 防止自动再次读取
					setup.fragment.lastScrollPosition = lastVisibleItem;

					setup.fragment.direction = 1;
					setup.fragment.loadLimitSellList(false);
				}
			}
		}
	}
