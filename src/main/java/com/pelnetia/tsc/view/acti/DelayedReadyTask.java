/*
 * Waits three seconds, marks the welcome activity ready, then calls its goNext. WelcomeInitTask
 * sets initDataLoaded and calls the same goNext once its server reply has been handled.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class DelayedReadyTask extends CompatAsyncTask {
    final WelcomeActivity activity;

    DelayedReadyTask(WelcomeActivity act) {
        this.activity = act;
    }

    protected String waitAndMarkReady(Void... params) {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            AppUtils.showToastById(activity.activity, R.string.err_system);
        }
        // The flag is set even after an interrupted sleep, and before onReadyDone calls goNext, so
        // goNext sees ready as true.
        activity.ready = true;
        return "";
    }

    protected void onReadyDone(String result) {
        super.onPostExecute(result);
        activity.goNext();
    }

    @Override
    protected Object doInBackground(Object... parms) {
        return waitAndMarkReady((Void[]) parms);
    }

    @Override
    protected void onPostExecute(Object s) {
        onReadyDone((String) s);
    }
}
