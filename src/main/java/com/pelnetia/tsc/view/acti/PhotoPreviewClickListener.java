/*
 * Opens GalleryAPhotoActivity to preview one picture, passing the image path captured at
 * construction as an extra and starting it from the creation screen's context.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class PhotoPreviewClickListener implements View.OnClickListener {

	private final String path;
	final GuideBizTemplateCActivity activity;

	PhotoPreviewClickListener(GuideBizTemplateCActivity ca, String path) {
		super();
		this.activity = ca;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, GalleryAPhotoActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH", path);
		activity.context.startActivity(intent);
	}

}
