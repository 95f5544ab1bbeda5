package com.pelnetia.tsc.view.fragment;

/**
 * Closes the shop search and returns to the last registration step, whose onResume shows the
 * chosen shop name.
 */
class CityUpdateRunnable implements Runnable {

	final CitySelectCallback callback;

	CityUpdateRunnable(CitySelectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// 关闭店铺搜索界面，回到最后一步
		callback.focusListener.fragment.activity.getSupportFragmentManager().popBackStack();
	}

}
