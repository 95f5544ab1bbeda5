/*
 * Writes a goods-class list to the database in the background, tagged with the activity's
 * newGoodsClassDbVersion, and does nothing further after the write.
 */
package com.pelnetia.tsc.view.acti;

import java.util.ArrayList;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.GoodsClassItem;

class SaveGoodsClassTask extends CompatAsyncTask {
    final WelcomeActivity activity;
    private final ArrayList<GoodsClassItem> goodsClassList;

    SaveGoodsClassTask(WelcomeActivity act, ArrayList<GoodsClassItem> list) {
        this.activity = act;
        goodsClassList = list;
    }

    protected String saveGoodsClasses(Void... params) {
        // newGoodsClassDbVersion is read at save time. WelcomeInitTask.handleInitData assigns it
        // from the server reply before it parses goods_class_list.
        TscDbAccess.saveGoodsClasses(activity.activity, activity.newGoodsClassDbVersion, goodsClassList);
        return "";
    }

    protected void onGoodsClassesSaved(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object... parms) {
        return saveGoodsClasses((Void[]) parms);
    }

    @Override
    protected void onPostExecute(Object s) {
        onGoodsClassesSaved((String) s);
    }
}
