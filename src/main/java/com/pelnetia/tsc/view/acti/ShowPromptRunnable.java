/*
 * Runnable that, when run, calls TscDbAccess.deleteMsg with the Q&A activity's context and the id
 * given at construction.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class ShowPromptRunnable implements Runnable {
    final ListQAActivity activity;
    private final int backupId;

    ShowPromptRunnable(final ListQAActivity listqaactivity, final int i) {
        activity = listqaactivity;
        backupId = i;
    }

    @Override
    public void run() {
        TscDbAccess.deleteMsg(activity.activity, backupId);
    }
}
