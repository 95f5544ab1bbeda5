/*
 * Loads the next batch of unsynced records from the local database and hands it to the unsync
 * activity's onListLoaded.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

class UnsyncRecordsTask extends CompatAsyncTask<Void, Void, ArrayList> {
	final GuideLimitSellListUnsyncActivity activity;
	
	UnsyncRecordsTask(GuideLimitSellListUnsyncActivity activity) {
		this.activity = activity;
	}
	
	protected ArrayList queryRecords(Void... params) {
		// The adapter's current row count and pageSize are the query's last two arguments, so each
		// run depends on how many rows are already listed.
		return TscDbAccess.getUnsyncBizNotices(activity.activity, activity.userId,
				3, activity.listAdapter.getCount(), activity.pageSize);
	}
	
	protected void handleRecords(ArrayList result) {
		super.onPostExecute(result);
		
		activity.onListLoaded(result);
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return queryRecords(params);
	}
	
	@Override
	protected void onPostExecute(ArrayList result) {
		handleRecords(result);
	}

}
