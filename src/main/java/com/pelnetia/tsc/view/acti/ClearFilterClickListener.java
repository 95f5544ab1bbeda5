/*
 * Search-button handler that toggles the list activity's sliding filter menu, then asks the
 * activity to refresh the list with the current filters.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ClearFilterClickListener implements View.OnClickListener {
	
	final WantBuyListListenerInstaller parent;
	
	ClearFilterClickListener(WantBuyListListenerInstaller parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.slidingMenu.toggle();
		parent.activity.refreshList();
	}
}
