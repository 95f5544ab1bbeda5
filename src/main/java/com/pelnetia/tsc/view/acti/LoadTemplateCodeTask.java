package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class LoadTemplateCodeTask extends CompatAsyncTask {
    final GuideBizTemplateCActivity activity;

    LoadTemplateCodeTask(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    /**
     * pendingBizId is set here, before refreshAfterLoad calls uploadPicsAndSubmit, which uses the new
     * id; the empty result carries nothing.
     */
    protected String loadTemplateCode(Void... params) {
        // 取未同步的ID
        activity.pendingBizId = TscDbAccess.getMinUnsyncBizNoticeId(activity.context, 4);
        // 存为未同步记录
        activity.saveTemplateDraft(activity.pendingBizId, 4);

        // The old draft is dropped only after the record is saved.
        TscDbAccess.deleteDraftBizNotice(activity.context, 4);
        return "";
    }

    protected void refreshAfterLoad(String result) {
        super.onPostExecute(result);
        activity.uploadPicsAndSubmit();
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
