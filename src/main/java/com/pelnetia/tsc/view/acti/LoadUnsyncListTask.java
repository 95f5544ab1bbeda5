/*
 * Reads the next page of the current user's unsynced notices from the local database in the
 * background, then passes it to the activity's showUnsyncList on the UI thread.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

class LoadUnsyncListTask extends CompatAsyncTask {

	final CustomerWantBuyListUnsyncActivity activity;

	LoadUnsyncListTask(CustomerWantBuyListUnsyncActivity activity) {
		this.activity = activity;
	}

	protected ArrayList queryItems(Void... params) {

		// The adapter's current count is the offset, so with 20 rows shown the query starts after
		// them and returns up to pageSize rows.
		ArrayList result = TscDbAccess.getUnsyncBizNotices(
				activity.activity, activity.userId,
				1, activity.adapter.getCount(), activity.pageSize);

		return result;
	}

	protected void showItems(ArrayList result) {
		super.onPostExecute(result);

		activity.showUnsyncList(result);
	}

	@Override
	protected Object doInBackground(Object... aparams) {
		return queryItems((Void[]) aparams);
	}

	@Override
	protected void onPostExecute(Object result) {
		showItems((ArrayList) result);
	}
}
