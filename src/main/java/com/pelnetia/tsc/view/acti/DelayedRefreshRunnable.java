package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class DelayedRefreshRunnable implements Runnable {
    final GuideBizTemplateCActivity activity;

    DelayedRefreshRunnable(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TscDbAccess.deleteBizNotice(activity.context, activity.pendingBizId, 4);
    }
}
