/*
 * Opens the shop search screen when the shop field gains focus. It passes the selected city's id
 * and a CityPickHandler that receives the picked shop.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelnetia.tsc.R;

class CityEditFocusListener implements View.OnFocusChangeListener {

	final CitySettingInitializer initializer;

	CityEditFocusListener(CitySettingInitializer i) {
		initializer = i;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing; only gaining it opens the search.
		if (hasFocus) {
			SearchShopFragment fragment = new SearchShopFragment();
			Bundle args = new Bundle();
			// 向搜索商家界面传递城市的id
			args.putInt("com.pelnetia.tsc.AEKI_CITY_ID", initializer.fragment.getSelectedCityId());
			fragment.setArguments(args);
			fragment.setListener(new CityPickHandler(this));
			FragmentTransaction ft = initializer.fragment.activity.getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.container, fragment);
			// The back stack entry lets the back key return to the settings form that the replace
			// removed.
			ft.addToBackStack(null);
			ft.commit();
		}
	}
}
