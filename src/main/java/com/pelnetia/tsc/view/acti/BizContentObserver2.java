package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class BizContentObserver2 extends ContentObserver {
    final GuideBizListActivity activity;

    public BizContentObserver2(GuideBizListActivity guideBizListActivity, Handler handler) {
        super(handler);
        this.activity = guideBizListActivity;
    }

    /**
     * Runs on the handler passed in; every change, whatever selfChange says, recounts the unread
     * badges.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // 当执行更新时，会触发执行onChange函数
        activity.refreshUnreadCounts();
    }
}
