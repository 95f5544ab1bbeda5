/*
 * Opens the picked front photo full screen when its view is clicked, reading the path that the
 * hosting activity keeps.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.view.acti.ShowAPhotoActivity;

class FrontPhotoClickListener implements View.OnClickListener {

	final CreateShopFragment shopFragment;

	FrontPhotoClickListener(CreateShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until a front photo path has been set, as FrontPhotoUploadDialog does.
		if (!TextUtils.isEmpty(shopFragment.activity.getFrontPhotoPath())) {
			Intent intent = new Intent(shopFragment.activity, ShowAPhotoActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_PHOTO_PATH", shopFragment.activity.getFrontPhotoPath());
			shopFragment.startActivity(intent);
		}
	}

}
