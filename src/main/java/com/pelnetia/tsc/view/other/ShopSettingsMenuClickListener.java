/*
 * Shows the shop settings dialog when its menu item is tapped, using the owning activity's support
 * fragment manager.
 */
package com.pelnetia.tsc.view.other;

import android.view.MenuItem;

import com.pelnetia.tsc.view.fragment.ShopSettingsDialog;

class ShopSettingsMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuShopSpace owner;

	ShopSettingsMenuClickListener(MenuShopSpace owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Each click creates and shows a fresh dialog instance.
		ShopSettingsDialog dialog = new ShopSettingsDialog();
		dialog.show(owner.mContext.getSupportFragmentManager(), "");
		return true;
	}

}
