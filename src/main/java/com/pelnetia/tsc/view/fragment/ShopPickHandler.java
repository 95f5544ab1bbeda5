/*
 * Receives the mall picked on the search screen. It starts a ShopPickWorker thread and posts the
 * name and id to the mall field for an update on the UI thread.
 */
package com.pelnetia.tsc.view.fragment;

class ShopPickHandler implements MallSelectListener {
	final ShopEditFocusListener focusListener;

	ShopPickHandler(ShopEditFocusListener l) {
		focusListener = l;
	}
	/**
	 * 设置商场名称列表的点击回调。
	 */
	@Override
	public void onMallSelected(int id, String name) {
		new Thread(new ShopPickWorker(this)).start();

		// 前台线程进行界面的更新
		focusListener.initializer.fragment.mallSearch.post(new ShopPickUpdateRunnable(this, name, id));
	}

}
