package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;
import com.pelnetia.tsc.util.TscDbAccess;

/**
 * 异步图片上传回调对象
 */
class PhotoUploadCallback extends TransferCallback {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * PhotoUploadCallback构造函数
     * @param activity
     */
    PhotoUploadCallback(CustomerWantBuyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int pos, String picUrl) {
        // revise remote pic url to use for local display
        TscDbAccess.updateBizNoticePicUrl(activity.context, picUrl, 1, activity.pendingBizId, pos + 1);
        // add to picUrls
        activity.picUrls.put(pos, picUrl);
    }

    @Override
    public void onResult(SparseArray fileUrls) {
        activity.buildAndSubmit();
    }
}
