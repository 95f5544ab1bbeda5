/*
 * Implemented by the host to receive the chosen shop's id and name.
 */
package com.pelnetia.tsc.view.fragment;

/**
 * 回填选中店铺Listener接口
 *
 */
public interface ShopSelectListener {
	
	public void onShopSelected(int shopId, String shopName);

}
