/*
 * Toggles the chat type panel: when it is hidden, the keyboard for chatInput and the face panel
 * are closed and the type panel is shown.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatToggleClickListener(ChatActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (activity.typePanel.getVisibility() == View.GONE) {
            activity.hideKeyboard(activity.chatInput);
            activity.hideFacePanel();
            activity.showView(activity.typePanel);
        } else {
            // When the type panel is already visible only the face panel is hidden; the type panel
            // stays open.
            activity.hideFacePanel();
        }
        // Runs on both branches, passing the chat adapter and 0L.
        activity.startUpdate(activity.chatAdapter, 0L);
    }

}
