/*
 * Tapping the selected-date text calls show2 on the owner activity's date picker.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final ListenerSetupRunnable owner;

    ClearClickListener(final ListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.datePicker.show2();
    }

}
