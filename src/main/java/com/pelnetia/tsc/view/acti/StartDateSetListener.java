/*
 * Date callback for CustomerListGuideReply4OneActivity. It writes the picked date into the
 * activity's selected-date view, or empties the view when the date is cleared.
 */
package com.pelnetia.tsc.view.acti;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelnetia.tsc.util.AppUtils2;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CustomerListGuideReply4OneActivity activity;

    StartDateSetListener(CustomerListGuideReply4OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // a year of -1 clears the date
        if (year != -1) {
            // The picker's month counts from 0, so it is shifted by one before formatting with the
            // year-month-day pattern; index 2 becomes month 3.
            String text = AppUtils2.formatCalendarDate(year, monthOfYear + 1,
                    dayOfMonth, "yyyy年MM月dd日");
            activity.selectedDateView.setText(text);
        } else {
            activity.selectedDateView.setText("");
        }
    }
}
