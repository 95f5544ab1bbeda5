/*
 * Load-more button handler that calls the unsynced list screen's loadData with false.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
	
	final ListenerSetupTask obj;
	
	RefreshClickListener2(ListenerSetupTask handler) {
		this.obj = handler;
	}

	@Override
	public void onClick(View v) {
		obj.activity.loadData(false);
	}
}
