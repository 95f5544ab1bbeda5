/*
 * Opens the form activity for a tapped unsynced record, passing the record id from the row's
 * ViewHolder3 tag as an extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final UnsyncSetupRunnable parent;
	
	RecordItemClickListener(UnsyncSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 我将view的Tag设置为了ViewHolder
		ViewHolder3 holder = (ViewHolder3) view.getTag();
		Intent intent = new Intent(this.parent.activity.activity, GuideLimitSellCActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", holder.record.id);
		this.parent.activity.startActivity(intent);
	}
}
