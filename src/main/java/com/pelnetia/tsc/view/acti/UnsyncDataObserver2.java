/*
 * Reloads the unsynced reply list with reload(false) whenever the observed content changes; the
 * Handler passed in decides which thread onChange runs on.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class UnsyncDataObserver2 extends ContentObserver {

	final GuideFirstReplyListUnsyncActivity activity;

	public UnsyncDataObserver2(GuideFirstReplyListUnsyncActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		activity.reload(false);
	}

}
