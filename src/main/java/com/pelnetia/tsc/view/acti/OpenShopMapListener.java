/*
 * Opens ShowShopInMapActivity for the notice's shop, passing its mall id, shop id, shop name and
 * manager id as extras. The notice is the one given at construction, so reassigning the activity's
 * detail afterwards does not change what this listener sends.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class OpenShopMapListener implements View.OnClickListener {

	final GuideLimitSellRActivity activity;
	private final BizNotice info;

	OpenShopMapListener(GuideLimitSellRActivity activity, BizNotice info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,
				ShowShopInMapActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_ID", info.mallId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", info.shopId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", info.shopName);
		intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", info.shopManagerId);
		activity.activity.startActivity(intent);
	}

}
