/*
 * Reloads the list activity's summary each time the observed content reports a change, with
 * callbacks run through the given Handler.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver2 extends ContentObserver {
	final GuideLimitSellListActivity activity;
	
	public ContentChangeObserver2(GuideLimitSellListActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.loadSummary();
	}
}
