/*
 * Adds a picture view and a progress bar to the ChatRowHolder base fields.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 左侧的图片消息行
 */
class LeftPicHolder extends ChatRowHolder {
	ImageView ivPic;
	ProgressBar pbGetting;

	LeftPicHolder(ChatListAdapter adapter) {
		super(adapter);
	}
}
