/*
 * Runs on the UI thread via View.post and writes the picked mall's name into the mall field and
 * its id, held in shopId, into the tag.
 */
package com.pelnetia.tsc.view.fragment;

class ShopPickUpdateRunnable implements Runnable {
	final ShopPickHandler handler;
	/** 选择的商场ID */
	private final int shopId;
	/** 选择的商场名称 */
	private final String shopNmae;

	ShopPickUpdateRunnable(ShopPickHandler h, String name, int id) {
		handler = h;
		shopNmae = name;
		shopId = id;
	}
	@Override
	public void run() {
		handler.focusListener.initializer.fragment.mallSearch.setText(shopNmae);
		handler.focusListener.initializer.fragment.mallSearch.setTag(shopId);
	}
}
