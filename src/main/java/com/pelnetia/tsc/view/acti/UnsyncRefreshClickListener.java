/*
 * Button handler that calls loadList(false) on the unsynced list activity to load more rows.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class UnsyncRefreshClickListener implements View.OnClickListener {
	
	final  UnsyncListInitTask owner;
	
	UnsyncRefreshClickListener(UnsyncListInitTask u){
		owner = u;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.activity.loadList(false);
	}

}
