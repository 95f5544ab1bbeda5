/*
 * Content observer that calls the unsynced list screen's reloadList with false whenever the
 * watched data changes. Callbacks are delivered on the given handler.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class UnsyncDataObserver extends ContentObserver {

	final CustomerWantBuyListUnsyncActivity activity;

	public UnsyncDataObserver(CustomerWantBuyListUnsyncActivity activity,
			Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		activity.reloadList(false);
	}

}
