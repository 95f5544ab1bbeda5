/*
 * Action-bar provider for the shop settings submenu, rebuilt with four edit items each time it is
 * about to open. Each item has its own listener, built with this provider.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.ShopSpaceActivity;

public class MenuShopSpace extends ActionProvider {

	ShopSpaceActivity mContext;

	public MenuShopSpace(Context context) {
		super(context);
		// The cast throws ClassCastException unless the provider is created from a
		// ShopSpaceActivity.
		this.mContext = (ShopSpaceActivity) context;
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
		subMenu.clear();
		// All four items share id 0 and order 0, so only their listeners tell them apart.
		subMenu.add(0, 0, 0, "更改电话").setIcon(R.drawable.ic_phone).setOnMenuItemClickListener(new ShopDialogMenuClickListener(this));
		subMenu.add(0, 0, 0, "更改店名").setIcon(R.drawable.ic_shop).setOnMenuItemClickListener(new ShopSettingsMenuClickListener(this));
		subMenu.add(0, 0, 0, "更改商场").setIcon(R.drawable.ic_mall)
				.setOnMenuItemClickListener(new UpdateShopMallMenuClickListener(this));
		subMenu.add(0, 0, 0, "更改商品分类").setIcon(R.drawable.ic_goods_class).setOnMenuItemClickListener(new ShopMenuItemListener(this));
	}

}
