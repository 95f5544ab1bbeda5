/*
 * Holds the welcome screen for three seconds, then calls AppUtils.routeByLogin with the welcome
 * activity's context and preferences. doInBackground and onPostExecute only cast the untyped
 * values and delegate to the String-typed methods.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

/**
 * 使程序等待几秒，用以显示广告图。
 */
class DelayTask extends CompatAsyncTask {
    final WelcomeActivity activity;

    DelayTask(WelcomeActivity act) {
        this.activity = act;
    }

    protected String waitBeforeSplash(Void... params) {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            AppUtils.showToastById(activity.activity, R.string.err_system);
        }
        // This line is reached after an interrupted sleep too, so routing still follows, just
        // sooner.
        return "";
    }

    protected void onSplashDone(String result) {
        super.onPostExecute(result);
        AppUtils.routeByLogin(activity.activity, activity.prefs, null);
    }

    @Override
    protected Object doInBackground(Object... parms) {
        return waitBeforeSplash((Void[]) parms);
    }

    @Override
    protected void onPostExecute(Object s) {
        onSplashDone((String) s);
    }
}
