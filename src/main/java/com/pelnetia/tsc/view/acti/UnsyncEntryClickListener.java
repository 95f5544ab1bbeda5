/*
 * Tapping the unsynced warning bar opens GuideBizTemplateListUnsyncActivity from the list
 * activity's host context.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class UnsyncEntryClickListener implements View.OnClickListener {
	
	final UnsyncCountTask2 owner;
	
	UnsyncEntryClickListener(UnsyncCountTask2 b){
		owner = b;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(owner.activity.activity, GuideBizTemplateListUnsyncActivity.class);
		owner.activity.activity.startActivity(intent);
	}

}
