/*
 * Forwards the confirm click to confirmShop on the host activity, which must be a SettingActivity
 * or the cast throws.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.view.acti.SettingActivity;

class ConfirmShopClickListener implements View.OnClickListener {
	final CitySettingInitializer initializer;

	ConfirmShopClickListener(CitySettingInitializer i) {
		initializer = i;
	}
	@Override
	public void onClick(View v) {
		((SettingActivity) initializer.fragment.activity).confirmShop(v);
	}
}
