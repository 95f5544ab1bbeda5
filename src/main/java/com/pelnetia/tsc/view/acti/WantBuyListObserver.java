/*
 * Content observer that asks the want-buy list screen to refresh its list whenever the watched
 * data changes. Callbacks are delivered on the given handler.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class WantBuyListObserver extends ContentObserver {

	final CustomerWantBuyListActivity activity;

	public WantBuyListObserver(CustomerWantBuyListActivity activity,
			Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		activity.refreshList();

	}

}
