/*
 * On click, it starts a background DeleteItemTask for the activity's unsyncBizId, dismisses the
 * dialog and finishes the screen. Because the task runs on its own executor, finishing does not
 * wait for the deletion to complete.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class FirstReplySubmitListener implements DialogInterface.OnClickListener {

    final GuideFirstReplyCActivity activity;

    FirstReplySubmitListener(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete the unsynced entry, then leave the screen
        DeleteItemTask task = new DeleteItemTask(activity.activity,
                2,
                activity.unsyncBizId);
        task.executeOnExecutorCompat(
                Executors.newCachedThreadPool(), new Void[0]);
        dialog.dismiss();
        activity.activity.finish();
    }
}
