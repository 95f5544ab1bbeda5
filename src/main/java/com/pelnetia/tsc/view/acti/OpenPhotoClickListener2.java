/*
 * Opens the single-photo gallery screen for a stored photo path. The path is turned into a file
 * path through AppUtils2.getFilePath before it is passed as an extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.util.AppUtils2;

class OpenPhotoClickListener2 implements View.OnClickListener {

	private final String path;
	final PhotoBinder obj;

	OpenPhotoClickListener2(PhotoBinder container, String photoPath) {
		this.obj = container;
		this.path = photoPath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(obj.activity.activity,
				GalleryAPhotoActivity.class);

		intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH",
				AppUtils2.getFilePath(3,
						path));

		obj.activity.activity.startActivity(intent);
	}
}
