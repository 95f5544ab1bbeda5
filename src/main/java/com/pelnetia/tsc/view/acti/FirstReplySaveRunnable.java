/*
 * Deletes two local database records when run: the biz notice stored under the activity's unsyncId
 * and the message for the activity's wantBuyId.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class FirstReplySaveRunnable implements Runnable {

    final GuideFirstReplyCActivity activity;

    FirstReplySaveRunnable(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // delete unsynced biz notice
        TscDbAccess.deleteBizNotice(activity.activity, activity.unsyncId,
                2);
        // delete unsynced msg
        TscDbAccess.deleteMsg(activity.activity, activity.wantBuyId);
    }
}
