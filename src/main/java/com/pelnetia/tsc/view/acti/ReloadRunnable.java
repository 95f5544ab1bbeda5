/*
 * Runnable that deletes the pending business notice record from the local database for
 * CustomerWantBuyCActivity. It passes 1, as the activity's other TscDbAccess calls do, and does no
 * UI work.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

/**
 * 删除业务通知记录Runnable对象
 */
class ReloadRunnable implements Runnable {

    /**
     * 关联的CustomerWantBuyCActivity对象
     */
    final CustomerWantBuyCActivity activity;

    /**
     * ReloadRunnable构造函数
     * @param activity
     */
    ReloadRunnable(CustomerWantBuyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TscDbAccess.deleteBizNotice(activity.context, activity.pendingBizId, 1);
    }
}
