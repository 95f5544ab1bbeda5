/*
 * Opens the photo picker for the creation screen, capped at three pictures in total. With three
 * already chosen it shows a toast built from two strings around the number 3. Otherwise it asks
 * the picker for at most the remaining number, and picked paths come back through
 * UploadPhotoDialogCallback.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class UploadPhotoClickListener2 implements View.OnClickListener {

	final BizTemplateInitTask owner;
	
	UploadPhotoClickListener2(BizTemplateInitTask o){
		owner = o;
	}
	@Override
	public void onClick(View arg0) {
		if (owner.activity.picUrls.size() >= 3) {
			AppUtils.showToast(owner.activity.context, owner.activity.context.getResources().getString(R.string.err_max_upload_photo_1)+3
					+owner.activity.context.getResources().getString(R.string.err_max_upload_photo_2));
			return;
		}
		// With one picture already chosen, 3 - 1 = 2 picks remain for this dialog.
		int max_photo_pick_num = 3 - owner.activity.picUrls.size();
		PhotoPickerDialog picker = new UploadPhotoDialogCallback(this);
		Bundle args = new Bundle();
		//设置提示标题
		args.putString("com.pelnetia.tsc.AEKI_TITLE", owner.activity.context.getString(R.string.title_upload_goods_pic));
		//设置主体视图
		args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", R.layout.infl_dialog_upload_goods_pic);
		//设置文字大小
		args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
		//设置是否可以多选
		args.putBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER", true);
		//设置最多可以选择的图片数量
		args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", max_photo_pick_num);
		//设置拍照的请求码
		args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO", 18);
		//设置从图库中选择图片的请求码
		args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY", 20);
		// setArguments has to come before show, since a fragment's arguments cannot be set once it
		// has been added.
		picker.setArguments(args);
		picker.show(owner.activity.context.getSupportFragmentManager(),"");
		
	}

}
