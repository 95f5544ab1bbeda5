/*
 * Loads an avatar from a local file, sized to its image view, and passes it to the adapter; when
 * no bitmap comes back, it starts PicRetryTask on a new thread with the URL.
 */
package com.pelnetia.tsc.view.acti;

import android.graphics.Bitmap;

import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.ChatMessage;

class PicLoadTask implements Runnable {
	final ChatListAdapter adapter;
	private final String sendKey;
	private final ChatRowHolder holder;
	private final String picUrl;
	private final ChatMessage  message;

	PicLoadTask(ChatListAdapter adapter, String sendKey, ChatRowHolder holder,
			String picUrl, ChatMessage message) {
		this.adapter = adapter;
		this.sendKey = sendKey;
		this.holder = holder;
		this.picUrl = picUrl;
		this.message = message;
	}

	@Override
	public void run() {

		// The size is read when the task runs; before layout it is 0.
		Bitmap bmp = BitmapUtils.getThumbnailBySize(sendKey,
				holder.ivUserPic.getWidth(), holder.ivUserPic.getHeight());
		if (bmp != null) {
			adapter.setPicture(bmp, holder.ivUserPic, new StringBuilder().append("[u]")
					.append(picUrl).toString(), message.userId, message.userRole);
		} else {
			new Thread(new PicRetryTask(this, picUrl)).start();
		}
	}
}
