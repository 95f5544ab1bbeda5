/*
 * Handles ImageDownloader's result for one ImageView whose local decode failed. Both methods run
 * on the UI thread, because the downloader posts them with runOnUiThread. onLoaded decodes the
 * saved file at the view's size, caches it under url (the bitmapKey when traced from setImage),
 * shows it and signals onKeyboardShown. onFailed signals onKeyboardHidden.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class DownloadCallback extends ImageCallback {

    final DownloadTask task;
    private final Activity activity;
    private final String url;
    private final ImageView imageView;
    private final BitmapCache cache;
    private final SimpleKeyboardListener callback;

    DownloadCallback(DownloadTask task, ImageView imageView, BitmapCache cache, String url, Activity activity, SimpleKeyboardListener callback) {
        this.task = task;
        this.imageView = imageView;
        this.cache = cache;
        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onLoaded(String picPath) {
        Bitmap bitmap = BitmapUtils.getThumbnailBySize(
                picPath, imageView.getWidth(), imageView.getHeight());
        if (cache != null) cache.putBitmap(url, bitmap);
        imageView.setImageBitmap(bitmap);
        // This is already the UI thread, so runOnUiThread runs the notifier at once.
        activity.runOnUiThread(new SuccessNotifier(this, callback));
    }

    @Override
    public void onFailed() {
        activity.runOnUiThread(new FailureNotifier(this, callback));
    }
}
