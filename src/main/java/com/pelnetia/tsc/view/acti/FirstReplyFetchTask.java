/*
 * Prepares local records before a first reply is uploaded, then starts the upload. In the
 * background it reads the smallest unsynced notice id into the activity's unsyncId, saves the form
 * under that id and deletes the draft. On the UI thread it then calls uploadPicsThenSubmit.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class FirstReplyFetchTask extends CompatAsyncTask {

    final GuideFirstReplyCActivity activity;

    FirstReplyFetchTask(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    /**
     * The steps must run in this order: saveToDatabase uses the unsyncId read in step 1, and the
     * draft is deleted only after the save has been made.
     */
    protected String fetchReply(Void... params) {
        // 1. read the unsynced entry id from db
        activity.unsyncId = TscDbAccess
                .getMinUnsyncBizNoticeId(
                        activity.activity,
                        2);
        // 2. store it
        activity.saveToDatabase(activity.unsyncId,
                2);
        // 3. delete draft biz notice
        TscDbAccess.deleteDraftBizNotice(activity.activity,
                2);
        // a non-null result lets the upload start
        return "";
    }

    @SuppressWarnings("unchecked")
    protected void onReplyFetched(String fetchedTemplate) {
        super.onPostExecute(fetchedTemplate);
        activity.uploadPicsThenSubmit();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchReply((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onReplyFetched((String) result);
    }
}
