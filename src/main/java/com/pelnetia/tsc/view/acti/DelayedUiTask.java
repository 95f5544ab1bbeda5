/*
 * Runnable meant for a background thread: it sleeps for delayMillis, then posts a
 * ScrollToBottomTask for the given adapter to the UI thread.
 */
package com.pelnetia.tsc.view.acti;

import android.util.Log;

class DelayedUiTask implements Runnable {
	
	private final long delayMillis;
	
	final ChatActivity activity;
	
	private final ChatListAdapter item;
	
	DelayedUiTask(ChatActivity activity, long delayMillis, ChatListAdapter item) {
		this.activity = activity;
		this.delayMillis = delayMillis;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.e(ChatActivity.TAG, "聊天输入框获取焦点时，需要自动将lv滚动到底部，等待的短时间内，线程发生异常！");
		}
		// This is reached even after an interrupt, so the scroll still happens, only earlier.
		activity.activity.runOnUiThread(new ScrollToBottomTask(this, item));
	}
}
