/*
 * Stores the max selectable goods-class count as a sys-config entry in the background, with no
 * follow-up once it is written.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class SaveMaxSelectableTask extends CompatAsyncTask {
    final WelcomeActivity activity;
    private final int maxSelectableCount;

    SaveMaxSelectableTask(WelcomeActivity act, int count) {
        this.activity = act;
        this.maxSelectableCount = count;
    }

    protected String saveMaxSelectable(Void... params) {
        // The count is stored as decimal text, so 8 becomes "8". WelcomeInitTask.loadInitData
        // parses it back with Integer.valueOf under the same key.
        TscDbAccess.saveSysConfig(activity.activity, "MAX_SELECTABLE_GOODS_CLASS",
                String.valueOf(maxSelectableCount));
        return "";
    }

    protected void onMaxSelectableSaved(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object... parms) {
        return saveMaxSelectable((Void[]) parms);
    }

    @Override
    protected void onPostExecute(Object s) {
        onMaxSelectableSaved((String) s);
    }
}
