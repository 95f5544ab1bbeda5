/*
 * The load-more button calls loadPage(false) directly, skipping the pageIndex check the scroll
 * listener applies.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

// 查看更多被点击
class ReplyLoadMoreListener implements View.OnClickListener {
	final ReplyListSetupTask owner;

	ReplyLoadMoreListener(ReplyListSetupTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.loadPage(false);
	}
}
