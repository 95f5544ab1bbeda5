package com.pelnetia.tsc.view.acti;

import android.view.View;

/**
 * “确定”按钮：保存剪裁后的图片
 */
class CropSaveListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropSaveListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.genCroppedImg(v);
	}
}
