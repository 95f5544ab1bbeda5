/*
 * Downloads a picture URL to its local path, unless a decodable file is already there, and reports
 * the result to an ImageCallback on the activity's UI thread. loadImage blocks while it downloads,
 * so it runs off the UI thread, and DownloadTask gives it a thread of its own. The locks map holds
 * one lock object per local path; entries are added and never removed here. Calls for the same
 * path therefore wait for each other, and each waiting call checks the file again once it holds
 * the lock, skipping the download if an earlier call already saved it.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageDownloader {

    private static String TAG = ImageDownloader.class.getSimpleName();

    //图片路径，锁
    private Map<String, Object> locks = new ConcurrentHashMap<String, Object>();


    ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return DownloaderHolder.INSTANCE;
    }

    /**
     * 将图片下载到指定本地目录
     */
    public void loadImage(final Activity activity, int storageType, String picUrl,
                          final ImageCallback callback) {
        // The local path is worked out the same way setImage does it, so a finished download is
        // found by both.
        String picPath = AppUtils2.getFilePath(storageType, picUrl);
        final File localFile = new File(picPath);
        // An already decodable local file reports success immediately.
        if (BitmapUtils.canDecode(localFile)) {
            if (callback != null)
                activity.runOnUiThread(new SuccessCallbackRunnable(this, callback, picPath));
            return;
        }

        // Double-checked creation of one lock object per path. The outer check and the get below
        // read the concurrent map without holding the lock.
        if (!locks.containsKey(picPath)) {
            synchronized (locks) {
                if (!locks.containsKey(picPath)) {
                    locks.put(picPath, new Object());
                }
            }
        }
        synchronized (locks.get(picPath)) {
            if (!BitmapUtils.canDecode(localFile)) {
                Log.d(TAG, "正在下载图片[url:" + picUrl + ", path:" + picPath + "]");
                File downloadFile = HttpHelper.downloadFile(storageType, picUrl);
                if (downloadFile == null) {
                    //图片下载失败
                    Log.e(TAG, "图片[url:" + picUrl + ", path:" + picPath + "]下载失败！");
                    if (callback != null)
                        activity.runOnUiThread(new FailureCallbackRunnable(this, callback));
                    return;
                }
                if (downloadFile != null) {
                    // The file must land exactly at picPath, because the success callback hands on
                    // that path. Any other location throws a RuntimeException.
                    if (!TextUtils.equals(picPath, downloadFile.getAbsolutePath()))
                        throw new RuntimeException("图片应该在的位置[" + picPath +
                                "]和图片被保存的位置[" + downloadFile.getAbsolutePath() + "]不一致！");
                }
            }
        }
        // Success is also reported when another thread's download finished while this call waited
        // for the lock.
        if (callback != null)
            activity.runOnUiThread(new SuccessCallbackRunnable(this, callback, picPath));
    }


}
