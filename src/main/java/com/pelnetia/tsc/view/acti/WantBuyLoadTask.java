/*
 * Looks up a saved draft notice. When one exists, it fills the want-buy form with the draft and
 * its pictures and tells the user with a long toast.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * 自动加载已有草稿数据任务
 */
class WantBuyLoadTask extends CompatAsyncTask<Void, Void, Map> {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * WantBuyLoadTask构造函数
     * @param activity
     */
    WantBuyLoadTask(CustomerWantBuyCActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map doInBackground(Void... params) {
        return TscDbAccess.getDraftBizNotice(activity.context, 1);
    }

    @Override
    protected void onPostExecute(Map result) {
        super.onPostExecute(result);
        // fill form if entry is loaded
        if (result.get("entry") != null) {
            BizNotice entry = (BizNotice) result.get("entry");
            // picList is cast to ArrayList here, unlike the List cast in WantBuyEntryTask, so
            // getDraftBizNotice must store an ArrayList under this key or the cast throws
            // ClassCastException.
            ArrayList picList = (ArrayList) result.get("picList");
            // fill form with content draft
            activity.fillForm(entry, picList);
            // show toast
            AppUtils.showToastByIdLong(activity.context, R.string.content_auto_loaded);
        }
    }
}
