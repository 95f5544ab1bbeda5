package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

class SpaceResultCallback extends TransferCallback {

    final GuideSpaceActivity owner;

    SpaceResultCallback(GuideSpaceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SparseArray objects) {
        owner.uploadPhoto((String)objects.get(0));
    }
}
