/*
 * Opens CustomerListGuideReply4OneActivity for the tapped want-buy row, passing the row's id and
 * info as extras.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WantBuyItemClickListener implements AdapterView.OnItemClickListener {
	
	final WantBuyListListenerInstaller parent;
	
	WantBuyItemClickListener(WantBuyListListenerInstaller parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row view's tag must be a WantBuyViewHolder with its item set, since the position and
		// id arguments are ignored. The parameter named parent shadows the field, which is why
		// this.parent is used.
		WantBuyViewHolder holder				= (WantBuyViewHolder) view.getTag();
		Intent intent 							= new Intent(this.parent.activity.activity, CustomerListGuideReply4OneActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", holder.item.id);
		intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_INFO", holder.item.info);
		this.parent.activity.activity.startActivity(intent);
	}
}
