/*
 * Transfer callback that, when an upload batch finishes, takes the URL stored at key 0 of the
 * result SparseArray and hands it to CustomerSpaceActivity.uploadCover. Any other keys are
 * ignored.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

/**
 * 异步封面上传回调对象
 */
class CoverPhotoCallbackA extends TransferCallback {

    /**
     * 关联的CustomerSpaceActivity
     */
    final CustomerSpaceActivity activity;

    /**
     * CoverPhotoCallbackA构造函数
     * @param activity
     */
    CoverPhotoCallbackA(CustomerSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SparseArray picUrls) {
        activity.uploadCover((String) picUrls.get(0));
    }
}
