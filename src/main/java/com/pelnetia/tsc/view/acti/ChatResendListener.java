package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.view.other.ChatMessage;

/**
 * 重新发送失败的消息：未上传成功的图片先重新上传，其余消息直接重新提交。
 */
class ChatResendListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	private final ChatRowHolder holder;
	private final ChatMessage message;

	ChatResendListener(ChatListAdapter adapter, ChatRowHolder holder, ChatMessage message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		message.sendFailed = false;
		message.sending = true;
		holder.ivResend.setVisibility(View.GONE);
		holder.pbSending.setVisibility(View.VISIBLE);
		if (message.type == 2 && TextUtils.isEmpty(message.content)) {
			adapter.activity.uploader.addPicPath(0, message.localPicPath)
					.setOnUploadedListener(new ChatRequestCallback(adapter.activity, message.keyId))
					.startUpload();
		} else {
			adapter.activity.submitMessage(message.type, message.content, message.keyId);
		}
	}
}
