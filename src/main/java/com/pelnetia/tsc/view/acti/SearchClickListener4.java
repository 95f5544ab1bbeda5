package com.pelnetia.tsc.view.acti;

import android.view.View;

/**
 * Tapping the date text opens the activity's date picker dialog.
 */
class SearchClickListener4 implements View.OnClickListener {
    final BindButtonsRunnable parent;

    SearchClickListener4(BindButtonsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.datePicker.show2();
    }
}
