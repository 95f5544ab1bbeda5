/*
 * Moves the stored draft into the unsynced records on a background thread, then starts the
 * activity's upload-and-submit step on the UI thread. The order matters: the id is fetched and the
 * record saved before the draft is deleted.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.TscDbAccess.deleteDraftBizNotice;
import static com.pelnetia.tsc.util.TscDbAccess.getMinUnsyncBizNoticeId;

import com.pelnetia.tsc.view.other.CompatAsyncTask;

class LoadDraftTask extends CompatAsyncTask {
	
	final CustomerWantBuyCActivity activity;
	
	LoadDraftTask(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	protected String loadDraft(Void... args) {
		/* 先从数据库中获取草稿信息，记为未同步记录后，再删除草稿 */
		activity.pendingBizId = getMinUnsyncBizNoticeId(activity.context, 1);
		// pendingBizId is written on the activity from the background thread, before onDraftLoaded
		// runs.
		activity.saveUnsyncRecord(activity.pendingBizId, 1);
		deleteDraftBizNotice(activity.context, 1);
		// The empty string is only a completion signal; onDraftLoaded does nothing with it except
		// pass it to the superclass.
		return "";
	}

	protected void onDraftLoaded(String result) {
		super.onPostExecute(result);
		activity.uploadPicsAndSubmit();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadDraft((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDraftLoaded((String) result);
	}
}
