/*
 * First step of the image load chain. It tries to show the cached file for this url and size,
 * fitted to the view. Only when that fails does it start a new thread running
 * DownloadImageRunnable, which downloads the image and then draws it.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;

class LoadImageRunnable implements Runnable {
    final GuideSpaceActivity activity;
    private final int size;
    private final String url;
    private final ImageView imageView;

    LoadImageRunnable(GuideSpaceActivity activity, ImageView imageView, int size, String url) {
        this.activity = activity;
        this.imageView = imageView;
        this.size = size;
        this.url = url;
    }

    @Override
    public void run() {
        // Uses the view's current width and height, which are 0 until the view has been laid out.
        if (!AppUtils2.loadImageFromPath(imageView,
                AppUtils2.getFilePath(size, url),
                imageView.getWidth(), imageView.getHeight())) {
            new Thread(new DownloadImageRunnable(this, size, url, imageView)).start();
        }
    }
}
