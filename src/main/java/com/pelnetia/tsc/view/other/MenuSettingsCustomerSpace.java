/*
 * Action-bar provider that shows no action view of its own and always reports a submenu. Each time
 * that submenu is about to open it is rebuilt with a single item, whose clicks go to
 * CustomerMainMenuClickListener.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.pelnetia.tsc.R;

public class MenuSettingsCustomerSpace extends ActionProvider {
	Context mContext;

	public MenuSettingsCustomerSpace(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public View onCreateActionView() {
		return null;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// Clearing first stops repeated openings from stacking duplicate items.
		subMenu.clear();
		subMenu.add(0, 0, 0, "淘广场").setIcon(R.drawable.ic_square)
				.setOnMenuItemClickListener(new CustomerMainMenuClickListener(this));
	}

}
