/*
 * Opens the shared date picker for an end time between one day and one hour from now and one week
 * after that, preselecting the time already in endTimeView when it is still later than that
 * minimum.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class EndTimeClickListener implements View.OnClickListener {

	final ViewSetupRunnable parent;
	
	EndTimeClickListener(ViewSetupRunnable parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {

		final Calendar cale = new GregorianCalendar();
		cale.add(Calendar.HOUR_OF_DAY, 1);
		// For example, 10:00 Monday becomes a minimum and default of 11:00 Tuesday.
		cale.add(Calendar.DATE, 1);
		final Date minDate = cale.getTime();

		final Date tempDate;
		final Date defaultDate = cale.getTime();

		if (TextUtils.isEmpty(parent.activity.endTimeView.getText())) {
			tempDate = defaultDate;
		} else {
			final String content = parent.activity.endTimeView.getText()
					.toString().trim();
			final String pattern = "yyyy年MM月dd日 HH点mm分";
			final Calendar result = AppUtils2.parseCalendar(content, pattern);
			// A stored end time at or before the minimum is replaced by the default.
			if (result.after(cale)) {
				tempDate = result.getTime();
			} else {
				tempDate = defaultDate;
			}
		}

		// Adding one WEEK_OF_MONTH moves seven days ahead, so 11:00 Tuesday gives a maximum of
		// 11:00 the following Tuesday.
		cale.add(Calendar.WEEK_OF_MONTH, 1);
		final Date maxDate = cale.getTime();

		parent.activity.datePickerHelper.setDateTimeFormat("yyyy年MM月dd日 HH点mm分").setInitialDate(tempDate)
				.setMinDate(minDate).setMaxDate(maxDate).setTitle2("选择结束时间  ").setTipResId(R.string.hint_limit_sell_end_time)
				.setCallback(new EndTimeSelectListener(this)).create2().show();

	}

}
