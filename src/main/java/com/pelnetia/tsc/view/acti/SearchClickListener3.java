package com.pelnetia.tsc.view.acti;

import android.view.View;

class SearchClickListener3 implements View.OnClickListener {

    final BindListenersRunnable binder;

    SearchClickListener3(BindListenersRunnable binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.owner.guideNameEdit.clearFocus();
        binder.owner.slidingMenu.toggle();
        binder.owner.refresh();
    }

}
