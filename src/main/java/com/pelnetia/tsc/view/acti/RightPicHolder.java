/*
 * Same fields as LeftPicHolder, a picture view and a progress bar, for the other side.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 右侧的图片消息行
 */
class RightPicHolder extends ChatRowHolder {
	ImageView ivPic;
	ProgressBar pbGetting;

	RightPicHolder(ChatListAdapter adapter) {
		super(adapter);
	}
}
