package com.pelnetia.tsc.view.acti;

import android.view.View;

class MallListRefreshClickListener implements View.OnClickListener {

    final MallListInitTask task;

    @Override
    public void onClick(View v) {
        task.activity.loadMalls(false, task.activity.pageIndex, task.activity.pageSize);
    }

    MallListRefreshClickListener(MallListInitTask task) {
        this.task = task;
    }

}
