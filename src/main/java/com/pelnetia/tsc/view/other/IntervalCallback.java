/*
 * Callback that IntervalTimerTask runs after each interval.
 */
package com.pelnetia.tsc.view.other;

public abstract class IntervalCallback {
	public abstract void onInterval();
}
