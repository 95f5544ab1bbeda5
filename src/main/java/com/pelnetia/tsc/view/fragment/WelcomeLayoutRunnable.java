/*
 * Sets each welcome image's height from its laid-out width, so each picture keeps the proportions
 * of artwork 720 pixels wide.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.ViewGroup;

import com.pelnetia.tsc.util.AppUtils2;

class WelcomeLayoutRunnable implements Runnable {

	final WelcomeFragment fragment;
	
	WelcomeLayoutRunnable(WelcomeFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Relies on having been posted so the views are laid out, since a width of 0 gives a height of
	 * 0. Integer division truncates: a width of 1080 gives heights 303, 72 and 52 (52.5 rounded
	 * down).
	 */
	@Override
	public void run() {
        //因图片为720x？，故改变图片大小
        int realIconHeight 		= fragment.appNameView.getWidth() * 202 / 720;
        AppUtils2.setViewSize(fragment.appNameView, ViewGroup.LayoutParams.MATCH_PARENT, realIconHeight);
        
        //因图片为720x？，故改变图片大小
        int realIntroHeight		= fragment.introView.getWidth() * 48 / 720;
        AppUtils2.setViewSize(fragment.introView, ViewGroup.LayoutParams.MATCH_PARENT, realIntroHeight);
        
        //因图片为720x？，故改变图片大小
        int realVersionHeight	= fragment.versionView.getWidth() * 35 / 720;
        AppUtils2.setViewSize(fragment.versionView, ViewGroup.LayoutParams.MATCH_PARENT, realVersionHeight);
	}

}
