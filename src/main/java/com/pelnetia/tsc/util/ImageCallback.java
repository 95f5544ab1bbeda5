/*
 * Base callback for ImageDownloader.loadImage with empty defaults, so subclasses override only the
 * outcome they need.
 */
package com.pelnetia.tsc.util;

public class ImageCallback {

    public ImageCallback() {
    }

    /**
     * 图片下载完成后的回调函数
     */
    public void onLoaded(String picPath) {
    }

    /**
     * 图片下载失败后的回调函数
     */
    public void onFailed() {
    }
}
