/*
 * Sizes cached bitmaps by their pixel bytes and, whenever the LruCache reports an entry removed,
 * moves that bitmap into the owner's soft-reference map. There it can still be recovered until the
 * garbage collector reclaims it. The LruCache overrides delegate to the two helper methods.
 */
package com.pelnetia.tsc.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, Bitmap>{

	final BitmapCache owner;
	
	BitmapLruCache(BitmapCache owner, int maxCacheMemory) {
        super(maxCacheMemory);
        this.owner = owner;
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        // Size is row bytes times height, so 100 rows of 400 bytes count as 40000, and
        // maxCacheMemory must use the same byte units. A null bitmap counts as 0.
        return value != null ? value.getRowBytes() * value.getHeight() : 0;
    }

    // Evicted bitmaps are moved into the owner's soft-reference cache
    protected void onBitmapEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
       if (oldValue != null) {
           // The put runs under the lock of the map shared with the owner.
           synchronized (owner.softCache) {
               owner.softCache.put(key, new SoftReference<Bitmap>(oldValue));
           }
       }
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        onBitmapEvicted(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }
	
}
