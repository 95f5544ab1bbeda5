/*
 * Opens the tapped chat picture in GalleryAPhotoActivity, passing its path as an intent extra; a
 * null or empty path does nothing.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 点击聊天图片，在相册界面中查看；无图片路径（破图占位）时不响应。
 */
class UrlClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	private final String path;

	UrlClickListener(ChatListAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty treats null and "" alike, so a placeholder row never starts the
		// gallery.
		if (TextUtils.isEmpty(path))
			return;
		Intent intent = new Intent(adapter.activity.activity, GalleryAPhotoActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH", path);
		adapter.activity.activity.startActivity(intent);
	}
}
