/*
 * Reacts to each city selection, including ones made by selectCityById. It posts a photo reload
 * and clears both search fields.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class CitySpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final CitySettingInitializer initializer;

	CitySpinnerSelectListener(CitySettingInitializer i) {
		initializer = i;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
	                           long id) {

		// 选择城市改变，加载相应的城市图片
		initializer.fragment.cityPhoto.post(new CityPhotoLoader(this));
		// 输入商家改变，清空商家名称和id标志
		initializer.fragment.shopSearch.setText("");
		// A null tag means no shop or mall is picked, since a pick made under the previous city no
		// longer applies.
		initializer.fragment.shopSearch.setTag(null);
		// 输入商场改变，清空商场名称和id标志
		initializer.fragment.mallSearch.setText("");
		initializer.fragment.mallSearch.setTag(null);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
