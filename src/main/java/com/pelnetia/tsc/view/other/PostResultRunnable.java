/*
 * Carries a background result, posted to the main looper, to the CompatAsyncTask held by the
 * BackgroundRunnable. postResult then calls onPostExecute with it.
 */
package com.pelnetia.tsc.view.other;

class PostResultRunnable implements Runnable {
    final BackgroundRunnable backgroundRunnable;
    private final Object result;

    PostResultRunnable(BackgroundRunnable backgroundRunnable, Object obj) {
        this.backgroundRunnable = backgroundRunnable;
        result = obj;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void run() {
        //noinspection unchecked
        backgroundRunnable.task.postResult(result);
    }
}
