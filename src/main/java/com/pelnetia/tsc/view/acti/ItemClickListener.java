/*
 * Opens the detail screen for a tapped unsynced entry, passing its notice id as an intent extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ListenerSetupTask obj;

	ItemClickListener(ListenerSetupTask handler) {
		this.obj = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The row tag is the holder set by UnsyncListAdapter.getView; its item field is the notice
		// shown in that row.
		UnsyncViewHolder holder = (UnsyncViewHolder) view.getTag();

		Intent intent = new Intent(obj.activity.activity, CustomerWantBuyCActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID",
				holder.item.id);

		obj.activity.activity.startActivity(intent);

	}
}
