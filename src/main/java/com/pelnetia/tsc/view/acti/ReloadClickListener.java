/*
 * Click handler for the more button of the unrated first-reply screen; it calls fetchData(false)
 * on that activity.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final InitListenersRunnable owner;

    ReloadClickListener(InitListenersRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.fetchData(false);
    }
}
