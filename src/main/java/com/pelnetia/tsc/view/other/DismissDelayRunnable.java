/*
 * ProcessingDialog.dismissAfter runs this on a new thread. It sleeps for the given milliseconds
 * and then dismisses the dialog.
 */
package com.pelnetia.tsc.view.other;

import android.util.Log;

class DismissDelayRunnable implements Runnable {
    final ProcessingDialog owner;
    private final long delayMillis;
    private final ProcessingDialog dialogToDismiss;

    DismissDelayRunnable(ProcessingDialog processingDialog, long milliseconds, ProcessingDialog dialog) {
        owner = processingDialog;
        delayMillis = milliseconds;
        dialogToDismiss = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            dialogToDismiss.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(ProcessingDialog.TAG, "等待一段时间后关闭对话框时，休眠线程报错！");
        }
    }
}
