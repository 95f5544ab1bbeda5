/*
 * Shows the picked logo full screen when clicked, using the logo path that the hosting activity
 * holds.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.view.acti.ShowAPhotoActivity;

class ShopPhotoClickListener implements View.OnClickListener {

	final CreateShopFragment shopFragment;

	ShopPhotoClickListener(CreateShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until a logo path has been set, as LogoUploadDialog does.
		if (!TextUtils.isEmpty(shopFragment.activity.getLogoPath())) {
			Intent intent = new Intent(shopFragment.activity, ShowAPhotoActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_PHOTO_PATH", shopFragment.activity.getLogoPath());
			shopFragment.startActivity(intent);
		}
	}

}
