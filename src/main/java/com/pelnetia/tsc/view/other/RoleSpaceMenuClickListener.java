/*
 * Opens the user's own space screen when its menu item is tapped, choosing the customer or guide
 * space by the owner's role and passing the user id as an extra.
 */
package com.pelnetia.tsc.view.other;

import android.content.Intent;
import android.view.MenuItem;

import com.pelnetia.tsc.view.acti.CustomerSpaceActivity;
import com.pelnetia.tsc.view.acti.GuideSpaceActivity;

class RoleSpaceMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final MenuSettingsMain owner;

	RoleSpaceMenuClickListener(MenuSettingsMain owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Role 1 goes to the customer space with the id under the customer key; any other role
		// value, including 0, goes to the guide space under the guide key.
		if (owner.mUserRole == 1) {
			Intent intent1 = new Intent(owner.mContext,
					CustomerSpaceActivity.class);
			intent1.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", owner.mUserId);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.mContext.startActivity(intent1);
		} else {
			Intent intent2 = new Intent(owner.mContext,
					GuideSpaceActivity.class);
			intent2.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", owner.mUserId);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.mContext.startActivity(intent2);
		}
		return true;
	}

}
