/*
 * Opens the shared date picker for a start time between one hour from now and one month after
 * that, preselecting the time already shown in beginTimeView when it is still later than that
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

class BeginTimeClickListener implements View.OnClickListener {

	final ViewSetupRunnable parent;
	
	BeginTimeClickListener(ViewSetupRunnable parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {

		final Calendar cale = new GregorianCalendar();
		// The minimum and the default are both now plus one hour; getTime takes a snapshot, so the
		// later month step leaves minDate unchanged.
		cale.add(Calendar.HOUR_OF_DAY, 1);
		final Date minDate = cale.getTime();

		final Date tempDate;
		final Date defaultDate = cale.getTime();

		if (TextUtils.isEmpty(parent.activity.beginTimeView.getText())) {
			tempDate = defaultDate;
		} else {
			final String content = parent.activity.beginTimeView.getText()
					.toString().trim();
			final String pattern = "yyyy年MM月dd日 HH点mm分";
			final Calendar result = AppUtils2.parseCalendar(content, pattern);
			// A stored time at or before the minimum falls back to the default, so the picker
			// never opens below its lower bound.
			if (result.after(cale)) {
				tempDate = result.getTime();
			} else {
				tempDate = defaultDate;
			}
		}

		// This must run after the comparison above, which needs cale still at the minimum; for
		// example, 31 January 11:30 plus one month clamps to the last day of February at 11:30.
		cale.add(Calendar.MONTH, 1);
		final Date maxDate = cale.getTime();

		parent.activity.datePickerHelper.setDateTimeFormat("yyyy年MM月dd日 HH点mm分").setInitialDate(tempDate)
				.setMinDate(minDate).setMaxDate(maxDate).setTitle2("选择开始时间  ").setTipResId(R.string.hint_limit_sell_begin_time)
				.setCallback(new BeginTimeSelectListener(this)).create2().show();

	}

}
