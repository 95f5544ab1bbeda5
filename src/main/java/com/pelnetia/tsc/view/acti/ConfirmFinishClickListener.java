/*
 * Dialog button handler that discards the unsynced want-buy entry from the local store and then
 * closes the activity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

/**
 * 确认完成预约事件监听器
 */
class ConfirmFinishClickListener implements DialogInterface.OnClickListener {

    final CustomerWantBuyCActivity activity;

    /**
     * ConfirmFinishClickListener构造函数
     * @param activity
     */
    ConfirmFinishClickListener(CustomerWantBuyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete unsync biz
        final DeleteItemTask deleteItemTask = new DeleteItemTask(activity.context, 1, activity.unsyncBizId);
        // The delete task runs on a freshly created cached thread pool and is not awaited, so it
        // may finish after the activity has closed. The 1 matches the value that the other
        // TscDbAccess calls in this activity's helpers pass.
        deleteItemTask.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
        // close dialog and leave
        dialog.dismiss();
        activity.finish();
    }
}
