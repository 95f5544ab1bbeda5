package com.pelnetia.tsc.view.fragment;

class CitySelectCallback implements CitySelectListener {

		final CitySearchFocusListener focusListener;
		
		CitySelectCallback(CitySearchFocusListener focusListener) {
			this.focusListener = focusListener;
		}

		// 城市列表窗口发送过来的数据
		@Override
		public void onCitySelected(int cityId, String cityName) {
			// Stores the choice on the activity, where it lasts beyond this fragment's views.
			focusListener.fragment.activity.setCityId(cityId);
			focusListener.fragment.activity
					.setCityName(cityName);
			
            Thread thread = new Thread(new CityUpdateRunnable(this));
            thread.start();
		}
	}
