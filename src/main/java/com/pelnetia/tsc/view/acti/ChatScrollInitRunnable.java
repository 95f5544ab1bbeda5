/*
 * When run, installs a LoadMoreScrollListener7 on the chat activity's list, passing itself so the
 * listener can reach the activity.
 */
package com.pelnetia.tsc.view.acti;

class ChatScrollInitRunnable implements Runnable {

    final ChatActivity activity;

    ChatScrollInitRunnable(ChatActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.chatList.setOnScrollListener(new LoadMoreScrollListener7(this));
    }
}
