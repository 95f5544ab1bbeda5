/*
 * When run, marks the message for the activity's qaId as read via TscDbAccess.markMsgRead, using
 * the activity's context.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class ReplyQAShowRunnable implements Runnable {

    final ReplyQAActivity activity;

    @Override
    public void run() {
        TscDbAccess.markMsgRead(activity.context, activity.qaId);
    }

    ReplyQAShowRunnable(ReplyQAActivity context) {
        this.activity = context;
    }
}
