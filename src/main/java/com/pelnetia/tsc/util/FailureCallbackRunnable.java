/*
 * Runnable that ImageDownloader posts to the UI thread to report a failed download through the
 * callback's onFailed.
 */
package com.pelnetia.tsc.util;

class FailureCallbackRunnable implements Runnable {

    final ImageDownloader downloader;
    private final ImageCallback callback;

    FailureCallbackRunnable(ImageDownloader downloader, ImageCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed();
    }
}
