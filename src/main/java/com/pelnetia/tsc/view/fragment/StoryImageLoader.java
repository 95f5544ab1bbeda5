/*
 * Decodes a story picture from resources with the image view's width and height and shows it;
 * StoryFragment posts this loader to the view so that the size is known when it runs.
 */
package com.pelnetia.tsc.view.fragment;

import android.graphics.Bitmap;

import com.pelnetia.tsc.util.BitmapUtils;

class StoryImageLoader implements Runnable {

	final StoryFragment storyFragment;
	private final int imageResId;

	StoryImageLoader(StoryFragment storyFragment, int imageResId) {
		this.storyFragment = storyFragment;
		this.imageResId = imageResId;
	}

	@Override
	public void run() {
		Bitmap bm = BitmapUtils.getThumbnailFromResource(storyFragment.activity.getResources(), imageResId, storyFragment.picView.getWidth(), storyFragment.picView.getHeight());
		storyFragment.picView.setImageBitmap(bm);
	}

}
