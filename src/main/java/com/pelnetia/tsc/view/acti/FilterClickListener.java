/*
 * Date text handler that opens the list activity's date picker through show2, so the date filter
 * can be changed.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	
	final WantBuyListListenerInstaller parent;
	
	FilterClickListener(WantBuyListListenerInstaller parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.datePicker.show2();
	}
}
