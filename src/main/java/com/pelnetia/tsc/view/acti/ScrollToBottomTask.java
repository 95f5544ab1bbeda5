/*
 * Runnable that moves the chat list's selection to its last row; with N items it selects index N -
 * 1.
 */
package com.pelnetia.tsc.view.acti;

class ScrollToBottomTask implements Runnable {

	final DelayedUiTask obj;
	private final ChatListAdapter adapter;

	ScrollToBottomTask(DelayedUiTask container, ChatListAdapter adap) {
		this.obj = container;
		this.adapter = adap;
	}

	@Override
	public void run() {
		obj.activity.chatList.setSelection(adapter.getCount() - 1);
	}
}
