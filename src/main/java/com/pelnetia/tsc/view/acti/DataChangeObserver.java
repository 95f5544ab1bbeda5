/*
 * Content observer that reloads the user's city on CustomerMainActivity each time the observed
 * data changes. The Handler given to the constructor decides which thread onChange is delivered
 * on.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 数据变化监听器
 */
class DataChangeObserver extends ContentObserver {

    /**
     * 事件处理Activity
     */
    final CustomerMainActivity activity;

    /**
     * Observer构造函数
     *
     * @param handler
     */
    public DataChangeObserver(CustomerMainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // refresh data
        activity.loadUserCity();
    }
}
