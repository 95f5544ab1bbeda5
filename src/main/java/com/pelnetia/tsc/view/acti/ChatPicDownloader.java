package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.ImageCallback;
import com.pelnetia.tsc.util.ImageDownloader;
import com.pelnetia.tsc.view.other.ChatMessage;

/**
 * 在后台下载图片消息的图片，下载完成后刷新聊天列表。
 */
class ChatPicDownloader extends ImageCallback implements Runnable {
	final ChatListAdapter adapter;
	private final String picUrl;
	private final ChatMessage message;

	ChatPicDownloader(ChatListAdapter adapter, String picUrl, ChatMessage message) {
		this.adapter = adapter;
		this.picUrl = picUrl;
		this.message = message;
	}

	@Override
	public void run() {
		ImageDownloader.getInstance().loadImage(adapter.activity.activity, 4, picUrl, this);
	}

	@Override
	public void onLoaded(String picPath) {
		adapter.notifyDataSetChanged();
	}
}
