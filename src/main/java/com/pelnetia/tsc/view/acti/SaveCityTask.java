/*
 * Writes a city list to the database in the background, tagged with the activity's
 * newCityDbVersion; nothing follows once the write finishes.
 */
package com.pelnetia.tsc.view.acti;

import java.util.ArrayList;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.GoodsItem;

class SaveCityTask extends CompatAsyncTask {
    final WelcomeActivity activity;
    private final ArrayList<GoodsItem> cityList;

    SaveCityTask(WelcomeActivity act, ArrayList<GoodsItem> list) {
        this.activity = act;
        cityList = list;
    }

    protected String saveCities(Void... params) {
        // The version is read when the save runs, not when the task is built.
        // WelcomeInitTask.handleInitData assigns newCityDbVersion before it builds the list.
        TscDbAccess.saveCities(activity.activity, activity.newCityDbVersion, cityList);
        return "";
    }

    protected void onCitiesSaved(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object... parms) {
        return saveCities((Void[]) parms);
    }

    @Override
    protected void onPostExecute(Object s) {
        onCitiesSaved((String) s);
    }
}
