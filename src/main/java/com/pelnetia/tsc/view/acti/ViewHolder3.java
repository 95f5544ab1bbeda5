/*
 * Row cache of the two text views and the shown record, kept as the row view's tag.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class ViewHolder3 {
	TextView timeView, contentView;
	
	BizNotice record;
	
	final GuideLimitSellListUnsyncActivity activity;
	
	ViewHolder3(GuideLimitSellListUnsyncActivity activity) {
		this.activity = activity;
	}
}
