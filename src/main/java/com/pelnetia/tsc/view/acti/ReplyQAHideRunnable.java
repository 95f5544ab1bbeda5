/*
 * When run, deletes the stored message for the activity's qaId through TscDbAccess.deleteMsg,
 * using the activity's context.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class ReplyQAHideRunnable implements Runnable {

    final ReplyQAActivity activity;

    @Override
    public void run() {
        TscDbAccess.deleteMsg(activity.context, activity.qaId);
    }

    ReplyQAHideRunnable(ReplyQAActivity context) {
        this.activity = context;
    }
}
