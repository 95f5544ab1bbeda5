package com.pelnetia.tsc.view.acti;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatToggleClickListener(ChatActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputPanel.getVisibility() == View.GONE) {
            activity.hideSoftInput(activity.inputBox);
            activity.hidePanels();
            activity.showPanel(activity.inputPanel);
        } else {
            activity.hidePanels();
        }
        activity.scrollToBottom(activity.messageList, 0L);
    }

}
