package com.pelnetia.tsc.view.fragment;

/**
 * Wires the reply list's listeners. Must run after owner.getMoreButton and owner.listView exist.
 */
class ReplyListSetupTask implements Runnable
{
	final ReplyListFragment owner;

	ReplyListSetupTask(ReplyListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// 若查看更多被点击
		owner.getMoreButton.setOnClickListener(new ReplyLoadMoreListener(this));
		// 绑定上拉下一页
		owner.listView.setOnScrollListener(new ReplyListScrollListener(this));
		// Item点击监听
		owner.listView.setOnItemClickListener(new ReplyItemClickListener(this));
		// Item长按，忽略该消息
		owner.listView.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
	}
}
