/*
 * Background step of the image load chain. LoadImageRunnable starts it on a new thread when no
 * cached file for the url could be shown, and it asks ImageDownloader to fetch that url at the
 * given size.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.ImageDownloader;

class DownloadImageRunnable implements Runnable {
    final LoadImageRunnable callback;
    private final int size;
    private final String url;
    private final ImageView imageView;

    DownloadImageRunnable(LoadImageRunnable callback, int size, String url, ImageView imageView) {
        this.callback = callback;
        this.size = size;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // ImageLoadCallback6 receives the saved file path and draws it into the same image view.
        ImageDownloader.getInstance().loadImage(callback.activity.activity, size, url,
                new ImageLoadCallback6(this, imageView));
    }
}
