/*
 * Runs a CompatAsyncTask's background work on the current thread, then posts the result to the
 * application context's main looper so the task's completion step runs there.
 */
package com.pelnetia.tsc.view.other;

import android.os.Handler;

class BackgroundRunnable implements Runnable {
    final CompatAsyncTask task;
    private final Object[] params;

    BackgroundRunnable(CompatAsyncTask compatAsyncTask, Object[] objs) {
        task = compatAsyncTask;
        params = objs;
    }

    @Override
    public void run() {
        Object result = task.runInBackground(params);
        new Handler(MyApplication.appContext.getMainLooper()).
                post(new PostResultRunnable(this, result));
    }
}
