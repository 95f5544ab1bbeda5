/*
 * Click handler that opens ShowShopInMapActivity for the BizNotice it was built with, passing the
 * mall id, shop id, shop name and manager id.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class ShopMapClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;
	private final BizNotice shopEntry;

	ShopMapClickListener(GuideFirstReplyRActivity activity,BizNotice shopEntry){
		
		this.activity = activity;
		// The entry is fixed when the listener is created, unlike ShopItemClickListener, which
		// reads the view's tag on each click.
		this.shopEntry = shopEntry;
		
	}
	
	@Override
	public void onClick(View v) {

		final Intent intent = new Intent(activity.activity,ShowShopInMapActivity.class);
		
		// Each value goes under its own extra key for the map screen to read.
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_ID",shopEntry.mallId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID",shopEntry.shopId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME",shopEntry.shopName);
		intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID",shopEntry.shopManagerId);
		
		activity.activity.startActivity(intent);
		
	}

}
