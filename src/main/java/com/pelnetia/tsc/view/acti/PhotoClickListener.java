/*
 * Click handler that resolves a stored photo name into a file path for type 3 and opens it in
 * GalleryAPhotoActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.util.AppUtils2;

class PhotoClickListener implements View.OnClickListener {

	final PhotoBinder2 binder;
	private final String path;

	PhotoClickListener(PhotoBinder2 binder,String path){
		
		this.binder = binder;
		this.path = path;
		
	}
	
	@Override
	public void onClick(View v) {

		final Intent intent = new Intent(binder.activity.activity,
				GalleryAPhotoActivity.class);
		// The conversion happens at click time, so the path is built from the value passed in at
		// construction.
		final String imgPath = AppUtils2.getFilePath(3, path);
		intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH", imgPath);
		binder.activity.activity.startActivity(intent);
		
	}

}
