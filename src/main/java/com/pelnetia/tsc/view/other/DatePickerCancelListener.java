/*
 * On click, dismisses the date dialog and leaves the owning DatePickerHelper's stored year, month,
 * day and no-limit flag unchanged.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnClickListener {
    final DatePickerHelper owner;

    DatePickerCancelListener(DatePickerHelper datePickerHelper) {
        owner = datePickerHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
