/*
 * Opens the guide approval screen when its menu item is tapped, starting it from the owning main
 * menu's context.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.GuideApproveActivity;

class GuideApproveMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsMain owner;

	GuideApproveMenuClickListener(MenuSettingsMain owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(owner.mContext, GuideApproveActivity.class);
		owner.mContext.startActivity(intent);
		// True marks the click as handled, so the menu does no further handling of it.
		return true;
	}

}
