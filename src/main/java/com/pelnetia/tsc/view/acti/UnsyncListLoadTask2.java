/*
 * Loads the next batch of unsynced replies from the local store and passes it to showReplies.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

class UnsyncListLoadTask2 extends CompatAsyncTask<Void, Void, ArrayList<BizNotice>> {

	final GuideFirstReplyListUnsyncActivity activity;

	UnsyncListLoadTask2(GuideFirstReplyListUnsyncActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<BizNotice> doInBackground(Void... arg0) {
		// The adapter's current count and pageSize are passed along with the user id, so each load
		// is made relative to the rows already listed.
		ArrayList<BizNotice> noticeList = TscDbAccess.getUnsyncBizNotices(
				activity.activity, activity.userId,
				2, activity.adapter.getCount(),
				activity.pageSize);

		return noticeList;
	}

	@Override
	protected void onPostExecute(ArrayList<BizNotice> result) {
		super.onPostExecute(result);

		activity.showReplies(result);
	}

}
