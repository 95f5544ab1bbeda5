/*
 * Attaches the refresh, earlier, scroll and item-click listeners to the fragment's views. Each
 * listener receives this runnable and reaches the fragment, with its shared direction and adapter,
 * through the fragment field.
 */
package com.pelnetia.tsc.view.fragment;

class SetupListenersRunnable implements Runnable {

		final LimitSellListFragment fragment;
		
		SetupListenersRunnable(LimitSellListFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void run() {
			/**
			 * 刷新
			 */
			fragment.refreshButton.setOnClickListener(new RefreshClickListener(this));

			/**
			 * 查看更早的记录
			 */
			fragment.earlierButton.setOnClickListener(new EarlierClickListener(this));

			/**
			 * 滑动到底部自动读取更早的记录
			 */
			fragment.listView.setOnScrollListener(new ScrollListener(this));

			/**
			 * 点击ListView的某一项，进入限时卖详情
			 */
			fragment.listView
					.setOnItemClickListener(new LimitSellItemClickListener(this));
		}

	}
