/*
 * When the front photo field gains focus, opens a single-photo picker dialog, and
 * FrontPhotoUploadDialog writes the picked path back to the hosting activity.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;

class FrontPhotoFocusListener implements View.OnFocusChangeListener {

	final CreateShopFragment shopFragment;

	FrontPhotoFocusListener(CreateShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// 启动图片上传对话框
			PhotoPickerDialog dialog = new FrontPhotoUploadDialog(this);
			Bundle bundle = new Bundle();
			bundle.putString("com.pelnetia.tsc.AEKI_TITLE", shopFragment.activity.getString(R.string.title_upload_front_photo));
			bundle.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", R.layout.infl_dialog_upload_front_photo);
			bundle.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
			bundle.putBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER", false);
			bundle.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);
			// These request codes differ from the 10 and 12 used for the logo, so the two pickers'
			// results stay apart.
			bundle.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO", 14);
			bundle.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY", 16);
			dialog.setArguments(bundle);
			dialog.show(shopFragment.activity.getSupportFragmentManager(), "");

			// Giving up focus again lets the next tap raise focus and the dialog once more, since
			// focus callbacks fire only on a change.
			v.clearFocus();
		}
	}

}
