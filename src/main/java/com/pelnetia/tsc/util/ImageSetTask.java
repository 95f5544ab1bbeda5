/*
 * Runs from the ImageView's message queue to fill the view from a local file path. If the view has
 * a non-zero size, it decodes the file at that size. On success it caches the bitmap, shows it and
 * signals onKeyboardShown. If the decode fails, it starts a DownloadTask on a new thread. A zero
 * size signals onKeyboardHidden and does nothing else.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ImageSetTask implements Runnable {

    private final String path;
    private final ImageView imageView;
    private final SimpleKeyboardListener callback;
    private final BitmapCache cache;
    /**
     * From setImage, this holds bitmapKey, the key used for the cache.
     */
    private final String url;
    private final Activity activity;
    private final int storageType;
    /**
     * From setImage, this holds picUrl, which is passed on for the download.
     */
    private final String cacheKey;

    ImageSetTask(ImageView imageView,
                 SimpleKeyboardListener callback, String path, BitmapCache cache,
                 String url, Activity activity, int storageType, String cacheKey) {
        this.imageView = imageView;
        this.callback = callback;
        this.path = path;
        this.cache = cache;
        this.url = url;
        this.activity = activity;
        this.storageType = storageType;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        if (imageView.getWidth() != 0 && imageView.getHeight() != 0) {
            Bitmap bitmap = BitmapUtils.getThumbnailBySize(
                    path, imageView.getWidth(), imageView.getHeight());
            if (bitmap != null) {
                if (cache != null) cache.putBitmap(url, bitmap);
                imageView.setImageBitmap(bitmap);
                if (callback != null) callback.onKeyboardShown();
            } else {
                // The listener is signalled later, from DownloadCallback.
                new Thread(new DownloadTask(ImageSetTask.this,
                        activity, storageType, cacheKey, imageView, cache, url, callback)).start();
            }
        } else {
            Log.w(BitmapUtils.TAG, "iv.post():设置iv时，iv为的高度或宽度为0！");
            if (callback != null) callback.onKeyboardHidden();
        }
    }
}
