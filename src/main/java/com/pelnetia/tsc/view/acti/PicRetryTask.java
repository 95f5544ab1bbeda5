/*
 * Asks the shared ImageDownloader to load the avatar URL for the adapter's activity, passing 2 and
 * a PicRetryCallback for the result.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.ImageDownloader;

class PicRetryTask implements Runnable {
	final PicLoadTask parentTask;
	private final String picUrl;

	PicRetryTask(PicLoadTask picLoadTask, String picUrl) {
		parentTask = picLoadTask;
		this.picUrl = picUrl;
	}

	@Override
	public void run() {
		ImageDownloader.getInstance().loadImage(
				parentTask.adapter.activity.activity, 2, picUrl,
				new PicRetryCallback(this));
	}
}
