/*
 * Opens the about screen when its menu item is tapped, starting the activity from the owning
 * menu's context.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.AboutActivity;

class AboutMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsMain owner;

	AboutMenuClickListener(MenuSettingsMain owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(owner.mContext, AboutActivity.class);
		owner.mContext.startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}

}
