/*
 * Forwards the confirm click to updateMall_pre on the host activity, which must be an
 * UpdateShopMallActivity or the cast throws.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.view.acti.UpdateShopMallActivity;

class UpdateMallClickListener implements View.OnClickListener {
	final CitySettingInitializer initializer;

	UpdateMallClickListener(CitySettingInitializer i) {
		initializer = i;
	}
	@Override
	public void onClick(View v) {
		((UpdateShopMallActivity) initializer.fragment.activity).updateMall_pre(v);
	}
}
