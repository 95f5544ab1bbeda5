/*
 * Loads one stored business notice, chosen by the activity's unsyncBizId, together with its
 * picture list, and fills the want-buy form with them.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 预约条目载入任务
 */
class WantBuyEntryTask extends CompatAsyncTask<Void, Void, Map> {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * WantBuyEntryTask构造函数
     * @param activity
     */
    WantBuyEntryTask(CustomerWantBuyCActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map doInBackground(Void... params) {
        // Passes 1 as the second argument, the same value that the draft loader and the delete
        // calls in these helpers use.
        return TscDbAccess.getBizNoticeDetail(activity.context, 1, activity.unsyncBizId);
    }

    @Override
    protected void onPostExecute(Map result) {
        super.onPostExecute(result);
        // fill form if entry is loaded
        if (result.get("entry") != null) {
            BizNotice entry = (BizNotice) result.get("entry");
            List picList = (List) result.get("picList");
            // fill form
            activity.fillForm(entry, picList);
        }
    }
}
