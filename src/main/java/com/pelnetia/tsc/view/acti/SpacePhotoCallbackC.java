/*
 * Transfer callback that forwards the URL at key 0 of the upload result to
 * CustomerSpaceActivity.uploadAvatar. Entries under other keys are never read.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

/**
 * 异步头像上传回调对象
 */
class SpacePhotoCallbackC extends TransferCallback {

    /**
     * 关联的CustomerSpaceActivity
     */
    final CustomerSpaceActivity activity;

    /**
     * SpacePhotoCallbackC构造函数
     * @param activity
     */
    SpacePhotoCallbackC(CustomerSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SparseArray picUrls) {
        activity.uploadAvatar((String) picUrls.get(0));
    }
}
