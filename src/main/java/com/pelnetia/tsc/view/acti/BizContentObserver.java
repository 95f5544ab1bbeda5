package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class BizContentObserver extends ContentObserver {

    final CustomerBizListActivity activity;

    BizContentObserver(CustomerBizListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // 未读消息有变化时重新统计角标
        activity.loadData();
    }
}
