package com.pelnetia.tsc.view.acti;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelnetia.tsc.util.AppUtils2;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final CustomerBizListActivity activity;

    DatePickedListener(CustomerBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // a year of -1 clears the date
        if (year != -1) {
            activity.selectedDateView.setText(AppUtils2.formatCalendarDate(year, monthOfYear + 1,
                    dayOfMonth, "yyyy年MM月dd日"));
        } else {
            activity.selectedDateView.setText("");
        }
    }
}
