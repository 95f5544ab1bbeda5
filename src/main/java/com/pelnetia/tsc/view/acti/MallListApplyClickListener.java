/*
 * Forwards a tap on the not-found button to gotoApplyCreateMall on the mall selection activity,
 * passing along the tapped view.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class MallListApplyClickListener implements View.OnClickListener {

    final MallListInitTask task;

    @Override
    public void onClick(View v) {
        task.activity.gotoApplyCreateMall(v);
    }

    MallListApplyClickListener(MallListInitTask task) {
        this.task = task;
    }

}
