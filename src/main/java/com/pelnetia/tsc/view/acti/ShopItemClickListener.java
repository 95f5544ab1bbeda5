/*
 * Click handler that reads the BizNotice stored as the clicked view's tag and opens
 * ShopSpaceActivity with that shop's id, name and manager id.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class ShopItemClickListener implements View.OnClickListener {

	final FirstReplyBinder binder;

	ShopItemClickListener(FirstReplyBinder binder){
		this.binder = binder;
	}
	
	@Override
	public void onClick(View v) {

		// The view's tag must hold a BizNotice; any other tag fails on this cast, and a missing
		// tag fails on the field reads below.
		final BizNotice shopEntry = (BizNotice) v.getTag();
		
		final Intent intent = new Intent(binder.activity.activity,
				ShopSpaceActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", shopEntry.shopId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", shopEntry.shopName);
		intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", shopEntry.shopManagerId);
		binder.activity.activity.startActivity(intent);
	}

}
