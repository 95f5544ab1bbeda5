/*
 * Transfer callback for the reply photos: each status call records the returned path in the local
 * notice record and in picPaths, and the final result makes the activity build and post the reply.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;
import com.pelnetia.tsc.util.TscDbAccess;

class ReplyPhotoCallback extends TransferCallback {

    final GuideFirstReplyCActivity owner;

    ReplyPhotoCallback(final GuideFirstReplyCActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int i, String s) {
        // The index arrives zero-based but is stored one-based, so index 0 is written to slot 1.
        TscDbAccess.updateBizNoticePicUrl(owner.activity, s, 2,
                owner.unsyncId, i + 1);
        owner.picPaths.put(i, s);
    }

    @Override
    public void onResult(SparseArray sparseArray) {
        owner.buildAndPostReply();
    }

}
