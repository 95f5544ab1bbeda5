/*
 * Banner click handler that opens CustomerWantBuyListUnsyncActivity from the list activity, which
 * it reaches through the owning UnsyncCountTask.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class UnsyncBannerClickListener implements View.OnClickListener {

	final UnsyncCountTask parent;
	
	UnsyncBannerClickListener(UnsyncCountTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// 提交不了的记录列表
		Intent intent 							= new Intent(parent.activity.activity, CustomerWantBuyListUnsyncActivity.class);
		parent.activity.activity.startActivity(intent);
	}
}
