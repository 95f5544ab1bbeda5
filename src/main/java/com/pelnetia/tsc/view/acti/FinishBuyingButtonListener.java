/*
 * Click handler for the finish-buying submit button; it forwards the click to the activity reached
 * through the init runnable.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class FinishBuyingButtonListener implements View.OnClickListener {

    final FinishBuyingInitRunnable parent;

    FinishBuyingButtonListener(FinishBuyingInitRunnable owner) {
        parent = owner;
    }

    @Override
    public void onClick(View view) {
        parent.activity.onSubmitClicked();
    }
}
