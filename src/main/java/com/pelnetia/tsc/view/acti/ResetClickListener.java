package com.pelnetia.tsc.view.acti;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final BindListenersRunnable binder;

    ResetClickListener(BindListenersRunnable binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.owner.datePicker.show2();
    }

}
