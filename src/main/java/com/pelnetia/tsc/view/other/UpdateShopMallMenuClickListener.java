/*
 * Opens the update-shop-mall screen with the current mall and shop ids as extras, and expects a
 * result back under request code 36.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.UpdateShopMallActivity;

class UpdateShopMallMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuShopSpace owner;

	UpdateShopMallMenuClickListener(MenuShopSpace owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// A mall id of 0 skips the launch entirely, yet the click is still reported as handled.
		if (owner.mContext.getMallId() != 0) {
			Intent intent = new Intent(owner.mContext,
					UpdateShopMallActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_MALL_ID",
					owner.mContext.getMallId());
			intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", owner.mContext.getShopId());
			owner.mContext.startActivityForResult(intent,
					36);
		}
		return true;
	}

}
