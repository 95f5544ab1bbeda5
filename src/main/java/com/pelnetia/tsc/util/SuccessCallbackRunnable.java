/*
 * Runnable that ImageDownloader posts to the UI thread to hand the saved file's path to the
 * callback's onLoaded.
 */
package com.pelnetia.tsc.util;

class SuccessCallbackRunnable implements Runnable {

    final ImageDownloader downloader;
    private final ImageCallback callback;
    private final String path;

    SuccessCallbackRunnable(ImageDownloader downloader, ImageCallback callback, String path) {
        this.downloader = downloader;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        callback.onLoaded(path);
    }
}
