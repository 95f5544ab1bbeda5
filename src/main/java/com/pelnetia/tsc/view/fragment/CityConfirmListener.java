/*
 * Dialog button handler that selects the city it was built with in the owning fragment's city
 * spinner. The location prompt uses it for its confirm-labelled button.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.GoodsItem;

/**
 * 设置城市确认的，OnClick监听器
 */
class CityConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Used by the fragment's location prompt with the located city.
	 */
	final CitySettingFragment fragment;
	private final GoodsItem city;

	CityConfirmListener(CitySettingFragment f, GoodsItem c) {
		fragment = f;
		city = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 选择当前城市，修改界面显示
		fragment.selectCityById(city.id);
	}
}
