/*
 * Background job that ImageSetTask starts on a new thread when the local decode fails. run calls
 * the blocking ImageDownloader.loadImage with a DownloadCallback tied to the same view, cache and
 * listener.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.widget.ImageView;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class DownloadTask implements Runnable {

    private final Activity activity;
    private final String url;
    private final int storageType;
    private final ImageView imageView;
    private final String cacheKey;
    private final SimpleKeyboardListener callback;
    private final BitmapCache cache;
    final ImageSetTask task;

    DownloadTask(ImageSetTask task, Activity activity, int storageType, String url, ImageView imageView, BitmapCache cache, String cacheKey, SimpleKeyboardListener callback) {
        this.task = task;
        this.activity = activity;
        this.storageType = storageType;
        // The constructor crosses two arguments: the url parameter goes into cacheKey, and
        // cacheKey into url. With ImageSetTask's argument order, cacheKey ends up holding the
        // picture URL used for the download, and url holds the bitmap cache key.
        this.cacheKey = url;
        this.imageView = imageView;
        this.cache = cache;
        this.url = cacheKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageDownloader.getInstance().loadImage(activity, storageType, cacheKey,
                new DownloadCallback(DownloadTask.this,
                        imageView, cache, url,
                        activity, callback));
    }
}
