/*
 * Starts an AsyncTask on a given executor on Android 3.0 and later. On older versions it runs the
 * work on a new thread through BackgroundRunnable, and PostResultRunnable hands the result back to
 * the main thread.
 */
package com.pelnetia.tsc.view.other;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;

public abstract class CompatAsyncTask<A1, A2, A3> extends AsyncTask<A1, A2, A3> {
    @SuppressLint("NewApi")
    public final AsyncTask<A1, A2, A3> executeOnExecutorCompat(Executor exec, A1... args) {
        AsyncTask<A1, A2, A3> task;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//Android 3.0及以上才支持executeOnExecutor()
            task = super.executeOnExecutor(exec, args);
        } else {
            // On older versions the work runs on its own new thread instead of on exec. This
            // instance is returned so callers get the same object as on the newer path.
            task = this;
            new Thread(new BackgroundRunnable(this, args)).start();
        }

        return task;
    }

    // AsyncTask's doInBackground/onPostExecute are protected; the fallback runnables call these.
    final A3 runInBackground(A1... args) {
        return doInBackground(args);
    }

    final void postResult(A3 result) {
        onPostExecute(result);
    }
}
