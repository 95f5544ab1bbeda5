/*
 * Writes the picker's formatted start-time text into beginTimeView, reaching the activity through
 * the click listener's parent chain.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.DateTimeCallback;

import java.util.Date;

class BeginTimeSelectListener implements DateTimeCallback {

	final BeginTimeClickListener parent;
	
	BeginTimeSelectListener(BeginTimeClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onDateTimeSet(Date min, String customFmt) {
		// The formatted string is shown as given, and the Date argument is ignored.
		parent.parent.activity.beginTimeView.setText(customFmt);
	}

}
