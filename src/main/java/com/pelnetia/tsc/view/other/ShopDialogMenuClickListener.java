/*
 * Shows the shop information dialog when its menu item is tapped, using the owning activity's
 * support fragment manager.
 */
package com.pelnetia.tsc.view.other;

import android.view.MenuItem;

import com.pelnetia.tsc.view.fragment.ShopInfoDialog;

class ShopDialogMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuShopSpace owner;

	ShopDialogMenuClickListener(MenuShopSpace owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// A new dialog instance is created on every click.
		ShopInfoDialog dialog = new ShopInfoDialog();
		dialog.show(owner.mContext.getSupportFragmentManager(), "");
		return true;
	}

}
