/*
 * Runnable that AppUtils.finishAfterDelay runs on its own thread: it sleeps one second, dismisses
 * the dialog if one was given, then finishes the activity.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.util.Log;

import com.pelnetia.tsc.view.other.ProcessingDialog;

class DelayedFinishTask implements Runnable {

	private final ProcessingDialog pd;
	private final Activity curr;

	DelayedFinishTask(ProcessingDialog pd, Activity curr) {
		this.pd = pd;
		this.curr = curr;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			if (pd != null) {
				pd.dismiss();
			}
			curr.finish();
		} catch (InterruptedException e) {
			// If the sleep is interrupted, neither the dialog nor the activity is closed; only a
			// stack trace and a log line are written.
			e.printStackTrace();
			Log.e(AppUtils.LOG_TAG, "等待一段时间后关闭Activity时，休眠线程报错！");
		}
	}

}
