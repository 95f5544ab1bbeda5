/*
 * Loads an unsynced first-reply entry and its pictures from the local database off the UI thread,
 * then fills the first-reply form with them. The database call is keyed by the activity's
 * unsyncBizId. It returns a map whose "entry" and "picList" values are read once the load
 * finishes.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.List;
import java.util.Map;

class FirstReplyEntryLoadTask extends CompatAsyncTask {

    final GuideFirstReplyCActivity activity;

    FirstReplyEntryLoadTask(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    protected Map fetchEntryAndPics(Void... params) {
        return TscDbAccess.getBizNoticeDetail(activity.activity,
                2,
                activity.unsyncBizId);
    }

    protected void showEntry(Map result) {
        super.onPostExecute(result);
        // When the map holds no entry, the form is left as it is and picList is not read.
        if (result.get("entry") != null) {
            BizNotice notice = (BizNotice) result.get("entry");
            @SuppressWarnings("unchecked")
            List<SerializableInfo> picInfoList = (List<SerializableInfo>) result
                    .get("picList");
            activity.fillFromTemplate(notice, picInfoList);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchEntryAndPics((Void[]) params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        showEntry((Map) result);
    }
}
