/*
 * Application subclass that runs once at process start. It keeps the application context in a
 * static field and configures the shared Universal Image Loader instance. It also touches
 * ImageDownloader's shared instance.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends FrontiaApplication {

	public static Context appContext;

	private void initImageLoader() {
		// The memory cache is capped at 3 * 1024 * 1024 = 3145728 bytes and keeps one size per
		// image. The default placeholders are a photo image while loading and a broken-photo image
		// when the URI is empty or loading fails.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.denyCacheImageMultipleSizesInMemory().memoryCacheSize(3 * 1024 * 1024)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_320x320)
						.showImageForEmptyUri(R.drawable.ic_photo_break_320x320).showImageOnFail(R.drawable.ic_photo_break_320x320)
						.build()).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// appContext stays null until onCreate has run.
		appContext = getApplicationContext();
		initImageLoader();
		ImageDownloader.getInstance();
	}
}
