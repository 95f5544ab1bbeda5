/*
 * Callback handed to BitmapUtils.setImage by CityPhotoLoader. Whenever onKeyboardShown is invoked,
 * it clears the city photo's animation and restarts the fragment's one-second fade-in.
 */
package com.pelnetia.tsc.view.fragment;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

/** 城市图片加载的回调，为图片播放渐显动画。 */
class CityPhotoLoadCallback extends SimpleKeyboardListener {
	final CityPhotoLoader parent;

	CityPhotoLoadCallback(CityPhotoLoader p) {
		parent = p;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();
		parent.listener.initializer.fragment.cityPhoto.clearAnimation();
		parent.listener.initializer.fragment.cityPhoto.startAnimation(parent.listener.initializer.fragment.fadeIn);
	}
}
