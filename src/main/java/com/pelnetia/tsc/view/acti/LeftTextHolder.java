/*
 * Adds only a text view to the ChatRowHolder base fields.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

/**
 * 左侧的文本消息行
 */
class LeftTextHolder extends ChatRowHolder {
	TextView tvWord;

	LeftTextHolder(ChatListAdapter adapter) {
		super(adapter);
	}
}
