/*
 * Clears the chat input text whenever the field loses focus; gaining focus leaves the text as it
 * is.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ChatFocusListener implements View.OnFocusChangeListener {
	final ChatActivity activity;
	
	ChatFocusListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.chatInput.setText("");
		}
    }
}
