/*
 * Opens the mall search screen when the mall field gains focus. It passes the selected city's id
 * and a ShopPickHandler for the result.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelnetia.tsc.R;

class ShopEditFocusListener implements View.OnFocusChangeListener {

	final CitySettingInitializer initializer;

	ShopEditFocusListener(CitySettingInitializer i) {
		initializer = i;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			SearchMallFragment mallFragment = new SearchMallFragment();
			Bundle args = new Bundle();
			// 向搜索商场界面传递城市的id
			args.putInt("com.pelnetia.tsc.AEKI_CITY_ID", initializer.fragment.getSelectedCityId());
			mallFragment.setArguments(args);
			mallFragment.setResultListener(new ShopPickHandler(this));
			FragmentTransaction ft = initializer.fragment.activity.getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.container, mallFragment);
			// The back stack entry returns to the settings form, whose fragment reuses its cached
			// root view on that return.
			ft.addToBackStack(null);
			ft.commit();
		}
	}
}
