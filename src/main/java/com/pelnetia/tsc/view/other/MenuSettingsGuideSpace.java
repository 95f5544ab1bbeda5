/*
 * Action-bar provider that shows no action view of its own and always reports a submenu. Each time
 * that submenu is about to open it is rebuilt with two items. Each item gets its own click
 * listener, and each listener is built with this provider.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.pelnetia.tsc.R;

public class MenuSettingsGuideSpace extends ActionProvider {
	Context mContext;

	public MenuSettingsGuideSpace(Context context) {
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
		// Clearing first stops repeated openings from stacking duplicate items. The ids and orders
		// 0 and 1 keep the square item above the template item.
		subMenu.clear();
		subMenu.add(0, 0, 0, "淘广场").setIcon(R.drawable.ic_square)
				.setOnMenuItemClickListener(new GuideMainMenuClickListener(this));
		subMenu.add(0, 1, 1, "我的模板").setIcon(R.drawable.ic_select_template)
				.setOnMenuItemClickListener(new GuideBizTemplateMenuClickListener(this));
	}

}
