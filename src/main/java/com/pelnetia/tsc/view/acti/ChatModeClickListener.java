/*
 * On click, it sets the chat screen's loading state and loadMode both to 2, then asks the screen
 * to load its latest messages.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ChatModeClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatModeClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setLoadingState(2);
        activity.loadMode = 2;
        activity.loadLatestMessages();
    }

}
