/*
 * Sends a typed chat message. With no network it only shows a toast. Otherwise it adds the message
 * at once to the chat list as a pending entry, scrolls to it, and then submits it through the
 * activity.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.ChatMessage;

import java.util.Date;

class SendMessageClickListener implements View.OnClickListener {

    final ChatActivity activity;

    SendMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil.checkNetwork(activity.activity)) {
            AppUtils.showToastById(activity.activity, R.string.err_network_unavailable);
        } else {
            // The text is trimmed, then cut to 120 by substringByCodePoints. Input that is only
            // whitespace ends up empty, and nothing is sent.
            String content = AppUtils2.substringByCodePoints(activity.chatInput.getText()
                    .toString().trim(), 120);
            if (!TextUtils.isEmpty(content)) {
                // local id for the pending message, above the adapter's current keys
                int id = activity.chatAdapter.getMaxKey() + 10000;
                ChatMessage message = new ChatMessage();
                // For example, if the adapter's max key is 37, this entry's key is 10037.
                message.keyId = id;
                message.type = 1;
                message.userId = activity.userId;
                // Seconds since the epoch, cast to int.
                message.time = (int) (new Date().getTime() / 1000L);
                message.content = content;
                message.userPicUrl = activity.chatTag;
                message.userRole = activity.userRole;
                message.localPicPath = null;
                message.sending = true;

                activity.chatAdapter.addItem(message);
                activity.chatAdapter.notifyDataSetChanged();
                activity.chatList.post(new ScrollToBottomRunnable(this));

                activity.chatInput.setText("");
                // The input is cleared first. submitMessage then gets the same local id, so the
                // pending entry and the submission share one key.
                activity.submitMessage(1, content, id);
            }
        }
    }
}
