/*
 * Per-row callback holding a view holder and its message. When onKeyboardShown fires, it runs the
 * parent behaviour first, then makes the row's avatar open the sender's guide page.
 */
package com.pelnetia.tsc.view.fragment;

import com.pelnetia.tsc.view.other.Message2;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

/**
 * 图片加载回调实现
 */
class ReplyItemLoadCallback extends SimpleKeyboardListener {
	final ReplyListAdapter owner;
	private final ReplyItemViewHolder holder;
	private final Message2 item;

	ReplyItemLoadCallback(ReplyListAdapter owner, ReplyItemViewHolder holder, final Message2 item)
	{
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onKeyboardShown()
	{
		super.onKeyboardShown();
		holder.avatar.setOnClickListener(new GuideSpaceClickListener(this, item));
	}
}
