package com.pelnetia.tsc.view.acti;

import java.util.List;
import java.util.Map;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

/**
 * Loads the saved type-4 notice for templateId and shows it in the form.
 */
class LoadEntryTask2 extends CompatAsyncTask {
    final GuideBizTemplateCActivity activity;

    LoadEntryTask2(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    protected Map loadEntry(Void... params) {
        return TscDbAccess.getBizNoticeDetail(activity.context, 4, activity.unsyncBizId);
    }

    /**
     * Without an entry the form is left as it is; unlike the draft loader, a successful load shows
     * no toast.
     */
    protected void showEntry(Map data) {
        super.onPostExecute(data);
        if (data.get("entry") != null) {
            BizNotice entry = (BizNotice) data.get("entry");
            List picUrls = (List) data.get("picList");
            activity.fillTemplate(entry, picUrls);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadEntry((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showEntry((Map) result);
    }
}
