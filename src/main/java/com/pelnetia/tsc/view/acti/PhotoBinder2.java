/*
 * Keyboard listener that, once the keyboard is shown, makes the given ImageView open its photo
 * full-screen through PhotoClickListener.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class PhotoBinder2 extends SimpleKeyboardListener {

	final GuideFirstReplyRActivity activity;
	private final ImageView imageView;
	private final String path;

	PhotoBinder2(GuideFirstReplyRActivity activity,ImageView imageView,String path){
		this.activity = activity;
		this.imageView = imageView;
		this.path = path;
	}
	
	@Override
	public void onKeyboardShown() {

		super.onKeyboardShown();
		// The raw path is handed on, and PhotoClickListener resolves it only when the view is
		// clicked.
		imageView.setOnClickListener(new PhotoClickListener(this,path));

	}

}
