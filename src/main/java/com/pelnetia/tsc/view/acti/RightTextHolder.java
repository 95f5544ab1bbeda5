/*
 * Mirror of LeftTextHolder: one text view on the ChatRowHolder base.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

/**
 * 右侧的文本消息行
 */
class RightTextHolder extends ChatRowHolder {
	TextView tvWord;

	RightTextHolder(ChatListAdapter adapter) {
		super(adapter);
	}
}
