package com.pelnetia.tsc.view.acti;

import android.view.View;

/**
 * 点击顶部按钮，加载更早的聊天内容（loadMode = 1）。
 */
class ChatClickListener implements View.OnClickListener {
	final ChatActivity activity;

	ChatClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingEarlier = true;
		activity.loadMode = 1;
		activity.setLoadingState(1);
		activity.loadLatestMessages();
	}
}
