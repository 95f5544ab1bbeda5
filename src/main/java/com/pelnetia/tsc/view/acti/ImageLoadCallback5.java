/*
 * When onKeyboardShown is called, attaches the form activity's picture click handler to the stored
 * image view, using the file path AppUtils2 builds from the constant 3 and the stored url.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ImageLoadCallback5 extends SimpleKeyboardListener {
	final GuideLimitSellCActivity activity;
	private final ImageView imageView;
	private final String url;
	
	ImageLoadCallback5(GuideLimitSellCActivity activity, ImageView imageView,
					   String url) {
		this.activity = activity;
		this.imageView = imageView;
		this.url = url;
	}
	
	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();
		
		activity.setPicClickListener(imageView, AppUtils2.getFilePath(3, url));
	}
}
