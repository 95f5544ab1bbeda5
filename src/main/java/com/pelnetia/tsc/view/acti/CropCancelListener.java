package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.view.View;

/**
 * “取消”按钮：不返回任何图片
 */
class CropCancelListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropCancelListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
