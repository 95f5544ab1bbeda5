/*
 * Pops the back stack of the activity reached through the handler's chain, closing the top screen.
 */
package com.pelnetia.tsc.view.fragment;

class CityPickWorker implements Runnable {
	final CityPickHandler handler;

	CityPickWorker(CityPickHandler h) {
		handler = h;
	}
	@Override
	public void run() {
		// 关闭商家搜索界面，回到设置界面
		handler.focusListener.initializer.fragment.activity.getSupportFragmentManager().popBackStack();
	}
}
