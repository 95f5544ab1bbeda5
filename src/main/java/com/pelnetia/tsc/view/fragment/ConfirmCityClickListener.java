/*
 * Forwards the confirm click to confirmCity on the host activity, which must be a SettingActivity
 * or the cast throws.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.view.acti.SettingActivity;

class ConfirmCityClickListener implements View.OnClickListener {
	final CitySettingInitializer initializer;

	ConfirmCityClickListener(CitySettingInitializer i) {
		initializer = i;
	}
	@Override
	public void onClick(View v) {
		((SettingActivity) initializer.fragment.activity).confirmCity(v);
	}
}
