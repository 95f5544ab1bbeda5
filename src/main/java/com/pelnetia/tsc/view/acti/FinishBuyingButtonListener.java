package com.pelnetia.tsc.view.acti;

import android.view.View;

class FinishBuyingButtonListener implements View.OnClickListener {

    final FinishBuyingInitRunnable parent;

    FinishBuyingButtonListener(FinishBuyingInitRunnable paramFinishBuyingInitRunnable) {
        parent = paramFinishBuyingInitRunnable;
    }

    @Override
    public void onClick(View paramView) {
        parent.activity.onSubmitClicked();
    }
}
