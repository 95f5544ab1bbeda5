/*
 * Returns to the guide main screen when its menu item is tapped.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.GuideMainActivity;

class GuideMainMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsGuideSpace owner;

	GuideMainMenuClickListener(MenuSettingsGuideSpace owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(owner.mContext, GuideMainActivity.class);
		// setFlags first replaces any flags, then SINGLE_TOP is added, so an existing instance is
		// brought forward with the activities above it cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		owner.mContext.startActivity(intent);
		return true;
	}

}
