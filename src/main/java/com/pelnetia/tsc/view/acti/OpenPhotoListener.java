/*
 * Opens GalleryAPhotoActivity for one image. The click passes, as an extra, the path that
 * AppUtils2.getFilePath returns for argument 3 and the image path stored at construction.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.util.AppUtils2;

class OpenPhotoListener implements View.OnClickListener {

	final ImageClickBinder owner;
	private final String imagePath;

	OpenPhotoListener(ImageClickBinder owner, String imagePath) {
		this.owner = owner;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity.activity,
				GalleryAPhotoActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH",
				AppUtils2.getFilePath(3, imagePath));
		owner.activity.activity.startActivity(intent);
	}

}
