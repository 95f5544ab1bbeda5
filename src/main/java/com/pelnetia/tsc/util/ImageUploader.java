/*
 * Uploads a set of local image files through the Qiniu UploadManager and reports each URL, and
 * then the full set, to a TransferCallback. Callers fill pendingPaths with addPicPath or
 * setPicPaths, set the listener, and then call startUpload, which checks those conditions and the
 * network before running a TokenTask. uploadAll takes a token and starts one upload per entry,
 * each tagged with its int key as x:imgKey. UploadCompletionHandler uses that key to store the
 * returned URL in uploadedUrls.
 */
package com.pelnetia.tsc.util;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.IntValueHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ImageUploader {

    Context context;
    TransferCallback listener;
    private SparseArray pendingPaths;
    SparseArray uploadedUrls;

    public ImageUploader(Context context) {
        this.context = context;
        this.pendingPaths = new SparseArray<String>();
        this.uploadedUrls = new SparseArray<String>();
    }

    /**
     * 把设置好的图片逐个上传。
     */
    void uploadAll(String token) {
        // total is fixed before any upload starts, and every handler compares the shared counter
        // against it.
        int total = pendingPaths.size();
        IntValueHolder counter = new IntValueHolder(0);
        for (int i = 0; i < total; i++) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("x:imgKey", String.valueOf(pendingPaths.keyAt(i)));
            String path = (String) pendingPaths.valueAt(i);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(path, null, token, new UploadCompletionHandler(this,
                            counter, total),
                    new UploadOptions(params, null, false,
                            new UploadProgressForwarder(ImageUploader.this), null));
        }
    }

    private void executeUpload() {
        // A new cached thread pool is created on each call, and no URIs are passed to the task.
        new TokenTask(ImageUploader.this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
    }

    public ImageUploader startUpload() {
        if (pendingPaths.size() == 0)
            throw new IllegalStateException("不存在待上传的图片！在调起startUpload()前，请先调起setUploadPicPath/setUploadPicPathSA()！");
        if (listener == null)
            throw new IllegalStateException("在调起startUpload()前，请先调起setOnUploadedListener()！");
        // Without a network, the listener gets onFailure at once and a toast is shown, and no
        // token is requested.
        if (!NetworkUtil.checkNetwork(context)) {
            listener.onFailure();
            AppUtils.showToastById(context, R.string.err_network_unavailable);
        } else {
            executeUpload();
        }
        return ImageUploader.this;
    }

    public ImageUploader addPicPath(int key, String path) {
        // The list is cleared first, so only the latest path is kept.
        pendingPaths.clear();
        pendingPaths.put(key, path);
        return ImageUploader.this;
    }

    public ImageUploader setPicPaths(SparseArray paths) {
        // Stores the caller's array itself, so the caller's later changes show up here, and a
        // later addPicPath clears it.
        pendingPaths = paths;
        return ImageUploader.this;
    }

    public ImageUploader setOnUploadedListener(TransferCallback listener) {
        this.listener = listener;
        return ImageUploader.this;
    }
}
