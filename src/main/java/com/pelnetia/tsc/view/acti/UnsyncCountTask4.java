/*
 * Counts the user's unsynced records in the local database, then shows or hides the list
 * activity's warning banner to match.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class UnsyncCountTask4 extends CompatAsyncTask<Void, Void, Integer> {
	final GuideLimitSellListActivity activity;
	
	UnsyncCountTask4(GuideLimitSellListActivity activity) {
		this.activity = activity;
	}
	
	protected Integer queryUnsyncCount(Void... params) {
		// The query takes the activity context, the user id and the constant 3, the same constant
		// the unsync list query uses.
		return TscDbAccess.countUnsyncBizNotices(activity.activity, activity.userId, 3);
	}
	
	protected void showUnsyncCount(Integer result) {
		super.onPostExecute(result);

		// A count of 5 builds the first resource text, then 5, then the second resource text, and
		// makes the banner open the unsync list; zero hides the banner.
		if (result > 0) {
			activity.warningText.setVisibility(View.VISIBLE);
			StringBuilder content = new StringBuilder();
			content.append(activity.getString(R.string.content_u_have_some_unsync_record_1));
			content.append(result);
			content.append(activity.getString(R.string.content_u_have_some_unsync_record_2));
			activity.warningTextContent.setText(content.toString());
			activity.warningText.setOnClickListener(new UnsyncClickListener(this));
		} else {
			activity.warningText.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return queryUnsyncCount(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showUnsyncCount(result);
	}

}
