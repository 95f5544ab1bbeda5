package com.pelnetia.tsc.emoji;

/**
 * Instance holder singleton. Allows lazy evaluation of the emoji lookup.
 * 
 */
class InstanceHolder {
	/**
	 * The JVM initialises this class, and so builds the lookup, on the first read of this field.
	 * That happens once and is thread-safe without any locking.
	 */
	static EmojiLookup instance = new EmojiLookup();
}
