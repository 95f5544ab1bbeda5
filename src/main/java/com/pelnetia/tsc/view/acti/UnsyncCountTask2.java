/*
 * Counts the user's unsynced business notices in the local database off the main thread, then
 * shows or hides the warning bar on the template list. A positive count fills in the warning text
 * and makes the bar open the unsynced list when tapped.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class UnsyncCountTask2 extends CompatAsyncTask<Void, Void, Integer> {
	
	final GuideBizTemplateListActivity activity;

	UnsyncCountTask2(GuideBizTemplateListActivity a){
		activity = a;
	}
	
	protected Integer loadUnsyncCount(Void... params) {
		java.lang.Integer count = TscDbAccess.countUnsyncBizNotices(activity.activity, activity.userId, 4);
		
		return  count;
	}
	
	protected void showUnsyncCount(Integer result) {
		super.onPostExecute(result);
		if (result > 0) {
			activity.warningLayout.setVisibility(View.VISIBLE);
			// The count sits between two string resources, so a count of 2 gives the first text,
			// then 2, then the second text.
			activity.warningView
					.setText(activity.getString(R.string.content_u_have_some_unsync_record_1)
							+ result
							+ activity
									.getString(R.string.content_u_have_some_unsync_record_2));
			activity.warningLayout.setOnClickListener(new UnsyncEntryClickListener(this));
		} else {
			activity.warningLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadUnsyncCount(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		showUnsyncCount(result);
	}
	
}
