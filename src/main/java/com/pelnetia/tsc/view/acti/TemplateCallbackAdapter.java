package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.util.TransferCallback;

class TemplateCallbackAdapter extends TransferCallback {
    final GuideBizTemplateCActivity activity;

    TemplateCallbackAdapter(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int index, String item) {
        // 更新图片路径信息
        TscDbAccess.updateBizNoticePicUrl(activity.context, item,
                4, activity.pendingBizId, index + 1);
        activity.picUrls.put(index, item);
    }

    @Override
    public void onResult(SparseArray item) {
        // The SparseArray argument is not read here.
        activity.submitForm();
    }
}
