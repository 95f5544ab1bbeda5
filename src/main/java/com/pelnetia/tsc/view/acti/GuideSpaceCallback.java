/*
 * Treats the first transfer result, key 0 of the SparseArray, as a picture URL string and passes
 * it to GuideSpaceActivity.uploadPhoto.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

class GuideSpaceCallback extends TransferCallback {
    final GuideSpaceActivity activity;

    GuideSpaceCallback(GuideSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SparseArray results) {
        String picUrl = (String) results.get(0);
        activity.uploadPhoto(picUrl);
    }
}
