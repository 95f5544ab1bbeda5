/*
 * The load-more button calls the unsync activity's loadPage(false), as the scroll listener does at
 * list end.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class RefreshClickListener4 implements View.OnClickListener{
	final UnsyncSetupRunnable parent;
	
	RefreshClickListener4(UnsyncSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.loadPage(false);
	}
}
