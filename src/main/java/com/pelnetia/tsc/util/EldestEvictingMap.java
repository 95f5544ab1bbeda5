/*
 * A LinkedHashMap capped at fifteen entries: an insertion that brings the size to sixteen drops
 * the eldest entry, by insertion or access order as set at construction.
 */
package com.pelnetia.tsc.util;

import java.util.LinkedHashMap;
import java.util.Map;

class EldestEvictingMap extends LinkedHashMap{

	@Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return this.size() > 15;
    }

	EldestEvictingMap(BitmapCache owner, int initialCapacity, float loadFactor, boolean accessOrder){
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}
	
	final BitmapCache owner;
}
