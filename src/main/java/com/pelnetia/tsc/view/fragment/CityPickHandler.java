/*
 * Receives the shop picked on the search screen. It starts a CityPickWorker thread and posts the
 * name and id to the shop field for an update on the UI thread.
 */
package com.pelnetia.tsc.view.fragment;

class CityPickHandler implements ShopSelectListener {
	final CityEditFocusListener focusListener;

	CityPickHandler(CityEditFocusListener l) {
		focusListener = l;
	}
	/**
	 * 设置商家名称列表的点击回调。
	 */
	@Override
	public void onShopSelected(int id, String name) {
		new Thread(new CityPickWorker(this)).start();

		// 前台线程进行界面的更新
		focusListener.initializer.fragment.shopSearch.post(new CityPickUpdateRunnable(this, name, id));
	}
}
