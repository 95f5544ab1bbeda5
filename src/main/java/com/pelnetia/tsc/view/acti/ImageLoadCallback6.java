/*
 * Final step of the image load chain. Once the downloader reports the local file path, the image
 * is decoded into the view at the view's width and height as they are at that moment.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.ImageCallback;

class ImageLoadCallback6 extends ImageCallback {
    final DownloadImageRunnable callback;
    private final ImageView imageView;

    ImageLoadCallback6(DownloadImageRunnable callback, ImageView imageView) {
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(String path) {
        AppUtils2.loadImageFromPath(imageView, path, imageView.getWidth(), imageView.getHeight());
    }
}
