/*
 * Receives the shop picked in the search screen, stores its id and name on the registration
 * activity, and then starts CityUpdateRunnable on a new thread.
 */
package com.pelnetia.tsc.view.fragment;

class CitySelectCallback implements ShopSelectListener {

		final CitySearchFocusListener focusListener;
		
		CitySelectCallback(CitySearchFocusListener focusListener) {
			this.focusListener = focusListener;
		}

		// 店铺搜索窗口发送过来的数据
		@Override
		public void onShopSelected(int shopId, String shopName) {
			focusListener.fragment.activity.setShopId(shopId);
			focusListener.fragment.activity
					.setShopName(shopName);
			
            Thread thread = new Thread(new CityUpdateRunnable(this));
            thread.start();
		}
	}
