/*
 * Loads the next page of unsynced notices from the local database off the UI thread and hands it
 * to the activity's showList. The offset is the adapter's current count and the page size comes
 * from the activity. For example, with 20 rows shown and a pageSize of 10, the query starts at
 * offset 20 and asks for 10 rows.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

class UnsyncListLoadTask extends CompatAsyncTask {

    final GuideBizTemplateListUnsyncActivity activity;

    UnsyncListLoadTask(GuideBizTemplateListUnsyncActivity activity) {
        this.activity = activity;
    }

    // loads the next page, starting after the items already shown
    protected ArrayList<BizNotice> loadList(Void... params) {
        return TscDbAccess
                .getUnsyncBizNotices(activity.activity, activity.userId,
                        4, activity.adapter
                                .getCount(), activity.pageSize);
    }

    protected void showList(ArrayList<BizNotice> result) {
        super.onPostExecute(result);
        activity.showList(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadList((Void[]) params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        showList((ArrayList<BizNotice>) result);
    }
}
