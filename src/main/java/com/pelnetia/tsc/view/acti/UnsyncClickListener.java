/*
 * Tapping the unsynced-record warning opens GuideLimitSellListUnsyncActivity from the list
 * activity, with no extras.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class UnsyncClickListener implements View.OnClickListener {
	final UnsyncCountTask4 parent;
	
	UnsyncClickListener(UnsyncCountTask4 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.activity.activity,
				GuideLimitSellListUnsyncActivity.class);
		parent.activity.startActivity(intent);
	}
}
