/*
 * Writes the date chosen in the picker dialog into the owner's selected-date text, or empties that
 * text when no date is set.
 */
package com.pelnetia.tsc.view.acti;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelnetia.tsc.util.AppUtils2;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuideFirstReplyListActivity owner;

    DateSetListener(final GuideFirstReplyListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // A year of -1 means no date was chosen.
        if (year != -1) {
            // DatePicker months start at zero, so month + 1 gives the calendar month: a March pick
            // arrives as 2 and is formatted as 03.
            owner.selectedDateText.setText((AppUtils2.formatCalendarDate(year, month + 1, day,
                    "yyyy\u5e74MM\u6708dd\u65e5")));
        } else {
            owner.selectedDateText.setText("");
        }
    }

}
