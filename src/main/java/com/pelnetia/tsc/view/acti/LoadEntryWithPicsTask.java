package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * Loads the saved type-4 draft and restores it into the form.
 */
class LoadEntryWithPicsTask extends CompatAsyncTask {
    final GuideBizTemplateCActivity activity;

    LoadEntryWithPicsTask(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    protected Map loadEntryWithPics(Void... params) {
        return TscDbAccess.getDraftBizNotice(activity.context, 4);
    }

    /**
     * A null entry means no draft: nothing is shown and no toast appears; otherwise the toast says
     * content was restored automatically.
     */
    protected void handleTemplateLoaded(Map data) {
        super.onPostExecute(data);
        if (data.get("entry") != null) {
            BizNotice entry = (BizNotice) data.get("entry");
            List picUrls = (List) data.get("picList");
            activity.fillTemplate(entry, picUrls);
            AppUtils.showToastByIdLong(activity.context, R.string.content_auto_loaded);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadEntryWithPics((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleTemplateLoaded((Map) result);
    }
}
