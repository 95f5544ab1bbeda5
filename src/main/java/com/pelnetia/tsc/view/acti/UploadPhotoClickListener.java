/*
 * Upload-photo button handler that caps the goods pictures at 3. With 3 or more already chosen it
 * shows a toast stating the limit. Otherwise it opens an UploadPhotoDialog configured through a
 * Bundle of arguments, including how many more photos may be picked.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.AppUtils.showToast;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;

class UploadPhotoClickListener implements View.OnClickListener {
	
	final WantBuyViewBinder parent;
	
	UploadPhotoClickListener(WantBuyViewBinder parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// 已选图片数量达到上限时，提示用户
		if (parent.activity.picUrls.size() >= 3) {
			showToast(parent.activity.context, parent.activity.context.getString(R.string.err_max_upload_photo_1) + 3
					+ parent.activity.context.getString(R.string.err_max_upload_photo_2));
		} else {
			// Example: with 1 picture already chosen, the picker may return up to 3 - 1 = 2 more.
			final int maxPickNum = 3 - parent.activity.picUrls.size();
			UploadPhotoDialog dialog = new UploadPhotoDialog(this);
			Bundle args = new Bundle();
			args.putString("com.pelnetia.tsc.AEKI_TITLE", parent.activity.context.getString(R.string.title_upload_goods_pic));
			args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", R.layout.infl_dialog_upload_goods_pic);
			args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
			args.putBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER", true);
			args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", maxPickNum);
			// Two different request codes are passed so that results from taking a photo and from
			// the gallery can be told apart.
			args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO", 18);
			args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY", 20);
			dialog.setArguments(args);
			dialog.show(parent.activity.context.getSupportFragmentManager(), "");
		}
	}
}
