package com.pelnetia.tsc.view.acti;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {

    final BindListenersRunnable binder;

    ReloadClickListener3(BindListenersRunnable binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.owner.fetchAchievements(false);
    }

}
