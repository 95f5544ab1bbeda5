package com.pelnetia.tsc.view.acti;

import android.view.View;

class SearchClickListener3 implements View.OnClickListener {

    final BindListenersRunnable binder;

    SearchClickListener3(BindListenersRunnable binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.owner.customerNameEdit.clearFocus();
        binder.owner.keyboardHelper.hide();
        binder.owner.search();
    }

}
