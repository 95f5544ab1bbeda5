/*
 * Two-level bitmap cache keyed by URL: a size-bounded LruCache is checked first, then a
 * LinkedHashMap of SoftReference values. A hit in the soft level is moved back into the LRU level,
 * and a cleared reference is dropped. putBitmap writes only to the LRU level, and null bitmaps are
 * ignored.
 */
package com.pelnetia.tsc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {

	private LruCache<String, Bitmap> memoryCache;

	@SuppressWarnings({ "serial", "rawtypes" })
	LinkedHashMap softCache;

	public BitmapCache(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = activityManager.getMemoryClass();
		// Quarter of the memory class in megabytes, expressed in bytes; memClass 64 gives
		// 1024*1024*64/4 = 16777216.
		int cacheSize = 1024 * 1024 * memClass / 4;
		memoryCache = new BitmapLruCache(this, cacheSize);
		softCache = new EldestEvictingMap(this, 15, 0.75f, true);
	}

	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		synchronized (memoryCache) {
			bitmap = (Bitmap) memoryCache.get(url);
			// 如果缓存到了值，提前之后就直接return
			if (bitmap != null) {
				// The entry is removed and re-inserted so it counts as most recently used.
				memoryCache.remove(url);
				memoryCache.put(url, bitmap);
				return bitmap;
			}
		}
		synchronized (softCache) {
			SoftReference<Bitmap> bitmapReference = (SoftReference<Bitmap>) softCache
					.get(url);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					// 将图片移回LruCache中
					memoryCache.put(url, bitmap);
					softCache.remove(url);
				} else {
					// The bitmap behind this reference has been collected, so the stale entry is
					// removed.
					softCache.remove(url);
				}
			}
		}
		return bitmap;
	}

	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		}
	}

}
