/*
 * Pops the back stack of the activity reached through the handler's chain, closing the top screen.
 */
package com.pelnetia.tsc.view.fragment;

class ShopPickWorker implements Runnable {
	final ShopPickHandler handler;

	ShopPickWorker(ShopPickHandler h) {
		handler = h;
	}
	@Override
	public void run() {
		// 关闭商场搜索界面，回到设置界面
		handler.focusListener.initializer.fragment.activity.getSupportFragmentManager().popBackStack();
	}
}
