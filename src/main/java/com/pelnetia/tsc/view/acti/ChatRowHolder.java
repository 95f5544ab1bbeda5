package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天消息行的公共视图：时间标签、头像、发送中进度条和重发按钮。
 */
class ChatRowHolder {
	final ChatListAdapter adapter;
	TextView tvTime;
	ImageView ivUserPic;
	ProgressBar pbSending;
	ImageView ivResend;

	ChatRowHolder(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
}
