/*
 * Opens the settings screen when its menu item is tapped, starting the activity from the owning
 * main menu's context.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.SettingActivity;

class SettingMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsMain owner;

	SettingMenuClickListener(MenuSettingsMain owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(owner.mContext, SettingActivity.class);
		owner.mContext.startActivity(intent);
		// True marks the click as consumed.
		return true;
	}

}
