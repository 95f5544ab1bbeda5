/*
 * Click handler that opens GalleryAPhotoActivity for one image, passing the stored path unchanged
 * under the image-path extra key.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {

	final GuideLimitSellCActivity activity;
	private final String path;

	GalleryClickListener(GuideLimitSellCActivity activity,String path){
		this.activity = activity;
		// Unlike PhotoClickListener, this path is not resolved through AppUtils2.getFilePath
		// before it is sent.
		this.path = path;
	}
	
	@Override
	public void onClick(View v) {

		final Intent intent = new Intent(activity.activity,
				GalleryAPhotoActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH", path);
		activity.activity.startActivity(intent);
		
	}

}
