package com.pelnetia.tsc.view.acti;

/**
 * 聊天页面的附件（图片）辅助对象，持有所属的聊天页面。
 */
class AttachHelper {
	final ChatActivity activity;

	AttachHelper(ChatActivity activity) {
		this.activity = activity;
	}
}
