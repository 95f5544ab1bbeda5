/*
 * When confirm is clicked, copies the dialog's choice into the owning DatePickerHelper, calls its
 * date-set listener with the stored values and dismisses the dialog.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final DatePickerHelper owner;

    DatePickerConfirmListener(DatePickerHelper datePickerHelper) {
        owner = datePickerHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.noLimitCheckBox.isChecked()) {
            owner.noLimit = true;
            // A checked no-limit box replaces all three stored parts with -1, so getDateString
            // returns empty.
            owner.day = owner.month = owner.year = -1;
        } else {
            owner.noLimit = false;
            owner.year = owner.datePicker.getYear();
            // The owner keeps the month 1-based, while DatePicker and the listener use 0-based
            // months. The +1 here and the -1 at the callback convert between them, so March is
            // stored as 3 and reported as 2.
            owner.month = owner.datePicker.getMonth() + 1;
            owner.day = owner.datePicker.getDayOfMonth();
        }

        owner.dateSetListener.onDateSet(owner.datePicker, owner.year, owner.month - 1, owner.day);
        dialog.dismiss();
    }
}
