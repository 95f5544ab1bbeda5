/*
 * Posted to the photo view on each spinner selection, it loads the selected city's picture with
 * CityPhotoLoadCallback attached for the fade-in.
 */
package com.pelnetia.tsc.view.fragment;

import android.database.Cursor;

import com.pelnetia.tsc.util.BitmapUtils;

class CityPhotoLoader implements Runnable {
	final CitySpinnerSelectListener listener;

	CityPhotoLoader(CitySpinnerSelectListener l) {
		listener = l;
	}
	/**
	 * Column index 2 of the selected row is pic_url in the fragment's city query projection.
	 */
	@Override
	public void run() {
		// 第3列为城市图片地址
		String imgUrl = ((Cursor) listener.initializer.fragment.citySpinner.getSelectedItem()).getString(2);
		BitmapUtils.setImage(listener.initializer.fragment.cityPhoto, null, 6,
						imgUrl, listener.initializer.fragment.activity, null, null, new CityPhotoLoadCallback(this));
	}
}
