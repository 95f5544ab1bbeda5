/*
 * Opens the guide's business template list when its menu item is tapped, starting the activity
 * from the owning guide-space menu's context.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.GuideBizTemplateListActivity;

class GuideBizTemplateMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsGuideSpace owner;

	GuideBizTemplateMenuClickListener(MenuSettingsGuideSpace owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(owner.mContext,
				GuideBizTemplateListActivity.class);
		owner.mContext.startActivity(intent);
		// Returning true consumes the click.
		return true;
	}

}
