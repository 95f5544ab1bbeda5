/*
 * Writes the picked date into the list screen's date field, or clears the field when the year
 * comes in as -1.
 */
package com.pelnetia.tsc.view.acti;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelnetia.tsc.util.AppUtils2;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	final CustomerWantBuyListActivity activity;

	DatePickerListener(CustomerWantBuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (year != -1) {
			// DatePicker months start at 0, so 0 becomes 1 before formatting.
			activity.dateText.setText(AppUtils2.formatCalendarDate(
					year, monthOfYear + 1, dayOfMonth, "yyyy年MM月dd日"));
		} else {
			activity.dateText.setText("");
		}
	}

}
