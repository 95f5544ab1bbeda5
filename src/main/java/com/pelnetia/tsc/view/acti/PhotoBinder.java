/*
 * Keyboard callback bound to one image view and one photo path. Once the keyboard is reported
 * shown, a tap on that image opens the photo in the gallery screen.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class PhotoBinder extends SimpleKeyboardListener {
	
	final CustomerWantBuyRActivity activity;
	
	private final String photoPath;
	private final ImageView imageView;

	PhotoBinder(CustomerWantBuyRActivity activity, ImageView view, String path) {
		this.activity = activity;
		this.imageView = view;
		this.photoPath = path;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();

		imageView.setOnClickListener(new OpenPhotoClickListener2(this, photoPath));
	}
}
