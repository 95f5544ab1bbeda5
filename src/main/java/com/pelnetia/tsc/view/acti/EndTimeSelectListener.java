/*
 * Writes the picker's formatted end-time text into endTimeView through the click listener's parent
 * chain.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.DateTimeCallback;

import java.util.Date;

class EndTimeSelectListener implements DateTimeCallback {

	final EndTimeClickListener parent;
	
	EndTimeSelectListener(EndTimeClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onDateTimeSet(Date min, String customFmt) {
		// Only the formatted string is used; the Date argument is ignored.
		parent.parent.activity.endTimeView.setText(customFmt);
	}

}
