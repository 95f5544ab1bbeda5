/*
 * Click handler that either refuses with a toast once three photos are held or opens a multi-pick
 * photo dialog limited to the remaining slots.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class UploadPhotoClickListener4 implements View.OnClickListener {

	final ViewSetupRunnable parent;

	UploadPhotoClickListener4(ViewSetupRunnable parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {

		// Three is the cap; the toast message is built from two strings with the number 3 between
		// them.
		if (parent.activity.picPaths.size() >= 3) {

			AppUtils.showToast(
					parent.activity.activity,
					parent.activity.activity
							.getString(R.string.err_max_upload_photo_1)
							+ 3
							+ parent.activity.activity
									.getString(R.string.err_max_upload_photo_2));

		} else {

			// Remaining slots are counted from the current picPaths size, so holding one photo
			// allows picking two more.
			final int maxNum = 3
					- parent.activity.picPaths.size();
			// PhotoPickerCallback adds each picked path to picPaths through this listener's
			// parent.
			final PhotoPickerDialog frag = new PhotoPickerCallback(this);
			final Bundle args = new Bundle();
			args.putString("com.pelnetia.tsc.AEKI_TITLE",
					parent.activity.activity.getString(R.string.title_upload_goods_pic));
			args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID",
					R.layout.infl_dialog_upload_goods_pic);
			args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
			args.putBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER", true);
			args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", maxNum);
			// Request codes 18 for the camera and 20 for the gallery are passed to the dialog,
			// which uses them when it starts those screens.
			args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO",
					18);
			args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY",
					20);
			frag.setArguments(args);
			// The dialog is shown with an empty fragment tag.
			frag.show(parent.activity.activity.getSupportFragmentManager(), "");

		}

	}

}
