/*
 * Runs on the UI thread via View.post and writes the picked shop's name into the shop field and
 * its id into the field's tag.
 */
package com.pelnetia.tsc.view.fragment;

class CityPickUpdateRunnable implements Runnable {
	final CityPickHandler handler;
	/** 选择的商家ID */
	private final int shopId;
	/** 选择的商家名称 */
	private final String shopNmae;

	CityPickUpdateRunnable(CityPickHandler h, String name, int id) {
		handler = h;
		shopNmae = name;
		shopId = id;
	}
	@Override
	public void run() {
		handler.focusListener.initializer.fragment.shopSearch.setText(shopNmae);
		handler.focusListener.initializer.fragment.shopSearch.setTag(shopId);
	}
}
