/*
 * Click handler that InitListenersRunnable puts on the selected-date view of the unrated
 * first-reply screen; a click calls show2 on that activity's date picker.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ClearDateClickListener implements View.OnClickListener {

    final InitListenersRunnable owner;

    ClearDateClickListener(InitListenersRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.datePicker.show2();
    }
}
