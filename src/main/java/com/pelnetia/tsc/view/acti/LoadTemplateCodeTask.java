package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class LoadTemplateCodeTask extends CompatAsyncTask {
    final GuideBizTemplateCActivity activity;

    LoadTemplateCodeTask(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    /**
     * localId is set here, before refreshAfterLoad calls initContent, so initContent sees the new
     * id; the empty result carries nothing.
     */
    protected String loadTemplateCode(Void... params) {
        // 取未同步的ID
        activity.localId = TscDbAccess.getMinUnsyncBizNoticeId(activity.thisActivity, 4);
        // 更新缓存为模板本地ID
        activity.updateCachedId(activity.localId, 4);

        // The old draft is dropped only after localId is cached.
        TscDbAccess.deleteDraftBizNotice(activity.thisActivity, 4);
        return "";
    }

    protected void refreshAfterLoad(String result) {
        super.onPostExecute(result);
        activity.initContent();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadTemplateCode((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        refreshAfterLoad((String) result);
    }
}
