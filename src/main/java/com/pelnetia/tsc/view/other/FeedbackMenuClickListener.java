/*
 * Opens the feedback screen when its menu item is tapped, starting the activity from the owning
 * menu's context.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.FeedbackActivity;

class FeedbackMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsMain owner;

	FeedbackMenuClickListener(MenuSettingsMain owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(owner.mContext, FeedbackActivity.class);
		owner.mContext.startActivity(intent);
		// True tells the menu the click was consumed.
		return true;
	}

}
