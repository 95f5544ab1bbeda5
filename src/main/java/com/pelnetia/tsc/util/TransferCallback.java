/*
 * Offers no-op upload callbacks, so a subclass overrides only the events it needs: status,
 * per-file progress, final results and failure.
 */
package com.pelnetia.tsc.util;

import android.util.SparseArray;

public class TransferCallback {
    // 当文件上传开始后回调
    public void onStatus(final int current, final String msg) {}

    // 当文件上传结束后回调
    public void onResult(final SparseArray<String> result) {}


    // 文件上传时回调
    public void onProgress(final String fileName, final double percent) {}

    // 文件上传失败时回调
    public void onFailure(final Exception... err) {}
}
