/*
 * Upload callback for the shop form: it records the uploaded object names on CreateShopFragment,
 * creates the shop once results arrive and hides the loading state on failure.
 */
package com.pelnetia.tsc.view.fragment;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

class ShopFieldCallback extends TransferCallback {

	final CreateShopFragment shopFragment;

	ShopFieldCallback(CreateShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}
	@Override
	public void onStatus(int requestCode, String objectName) {
		// Request code 0 fills logoUrl and 1 fills picUrl; other codes are ignored.
		if (requestCode == 0) {
			shopFragment.logoUrl = objectName;
		} else if (1 == requestCode) {
			shopFragment.picUrl = objectName;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onResult(SparseArray resultMap) {
		shopFragment.createShop();
	}

	/**
	 * 图片上传失败时，关闭提交进度
	 */
	@Override
	public void onFailure(Exception... err) {
		shopFragment.hideLoading();
	}

}
