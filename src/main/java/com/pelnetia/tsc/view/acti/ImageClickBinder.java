/*
 * When onKeyboardShown is called, runs the base handling and then makes the given image view open
 * the stored image path in GalleryAPhotoActivity through OpenPhotoListener.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ImageClickBinder extends SimpleKeyboardListener {

	final GuideLimitSellRActivity activity;
	private final ImageView imageView;
	private final String imagePath;

	ImageClickBinder(GuideLimitSellRActivity activity, ImageView imageView,
			String imagePath) {
		this.activity = activity;
		this.imageView = imageView;
		this.imagePath = imagePath;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();
		imageView.setOnClickListener(new OpenPhotoListener(this, imagePath));
	}

}
