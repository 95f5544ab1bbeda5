/*
 * Run on a new thread by the fragment, it attaches the spinner and field listeners and picks the
 * confirm-button listener by mode.
 */
package com.pelnetia.tsc.view.fragment;

class CitySettingInitializer implements Runnable {
	final CitySettingFragment fragment;

	CitySettingInitializer(CitySettingFragment f) {
		fragment = f;
	}
	@Override
	public void run() {
		// 城市列表选择后的监听器：更新城市图片，清空商家和商场输入
		fragment.citySpinner.setOnItemSelectedListener(new CitySpinnerSelectListener(this));

		// EditText获得焦点的监听器：弹出商家或商场的搜索界面
		fragment.shopSearch.setOnFocusChangeListener(new CityEditFocusListener(this));
		// The mall field gets ShopEditFocusListener, which opens the mall search.
		fragment.mallSearch.setOnFocusChangeListener(new ShopEditFocusListener(this));

		// Modes other than 1 to 3 leave the button without a listener.
		switch (fragment.action) {
			case 1:
				fragment.confirmButton.setOnClickListener(new ConfirmCityClickListener(this));
				break;
			case 2:
				fragment.confirmButton.setOnClickListener(new ConfirmShopClickListener(this));
				break;
			case 3:
				fragment.confirmButton.setOnClickListener(new UpdateMallClickListener(this));
				break;
		}
	}
}
