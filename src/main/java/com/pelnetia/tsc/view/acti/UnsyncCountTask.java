/*
 * Counts the user's unsynced records on a background thread, then shows or hides the warning
 * banner on the UI thread. countUnsync calls countUnsyncBizNotices with the activity's userId and
 * 1. showUnsyncBanner shows the banner when the count is positive, with the count placed between
 * two string resources and a click handler attached; otherwise it hides the banner.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.TscDbAccess.countUnsyncBizNotices;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class UnsyncCountTask extends CompatAsyncTask {
	
	final CustomerWantBuyListActivity activity;
	
	UnsyncCountTask(CustomerWantBuyListActivity activity) {
		this.activity = activity;
	}

	protected Integer countUnsync(Void... params) {
		Integer unsyncCount 					= countUnsyncBizNotices(activity.activity, activity.userId, 1);
		return unsyncCount;
	}

	protected void showUnsyncBanner(Integer unsyncCount) {
		super.onPostExecute(unsyncCount);
		// A null count would throw NullPointerException on unboxing here.
		if (unsyncCount > 0) {
			activity.warningLayout.setVisibility(View.VISIBLE);
			activity.warningText.setText(activity.getString(R.string.content_u_have_some_unsync_record_1) + unsyncCount
					+ activity.getString(R.string.content_u_have_some_unsync_record_2));
			// Each run of the task attaches a new listener, which replaces the previous one.
			activity.warningLayout.setOnClickListener(new UnsyncBannerClickListener(this));
		} else {
			activity.warningLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return countUnsync((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showUnsyncBanner((Integer) result);
	}
}
