/*
 * Loads more malls on tap by calling loadMalls with false and the activity's current cityId and
 * mallName filter.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class MallListRefreshClickListener implements View.OnClickListener {

    final MallListInitTask task;

    @Override
    public void onClick(View v) {
        task.activity.loadMalls(false, task.activity.cityId, task.activity.mallName);
    }

    MallListRefreshClickListener(MallListInitTask task) {
        this.task = task;
    }

}
