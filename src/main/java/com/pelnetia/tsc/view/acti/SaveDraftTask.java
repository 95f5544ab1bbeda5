/*
 * Saves the form as an unsynced notice under a new id, removes the draft, and then starts
 * uploading pictures followed by submission.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class SaveDraftTask extends CompatAsyncTask<Void, Integer, String> {

	final GuideLimitSellCActivity activity;

	SaveDraftTask(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	protected String saveDraft(Void... args) {

		// savedBizId is set before the upload begins, because PhotoUploadCallback2 uses it to
		// record each picture's address.
		activity.savedBizId = TscDbAccess.getMinUnsyncBizNoticeId(
				activity.activity, 3);
		activity.saveUnsyncBiz(activity.savedBizId,
				3);
		// The draft is cleared only after the unsynced copy has been saved.
		TscDbAccess.deleteDraftBizNotice(activity.activity,
				3);

		// The returned value is not read by handleSaveDraft.
		return "";

	}

	protected void handleSaveDraft(String args) {

		super.onPostExecute(args);

		// This runs on the UI thread once the database work has finished.
		activity.uploadPicsThenSubmit();

	}

	@Override
	protected String doInBackground(Void... params) {
		return saveDraft(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleSaveDraft(result);
	}

}
