/*
 * Installs the ranking screen listeners: the footer button and reaching the list end both call
 * fetchRanking(false). doInBackground does the wiring and returns an empty string, and
 * onPostExecute only runs the base handling.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.CompatAsyncTask;

class RankingSetupTask extends CompatAsyncTask {
    final ListGuideRankingActivity activity;

    RankingSetupTask(ListGuideRankingActivity activity) {
        this.activity = activity;
    }

    protected String setupListeners(Void... args) {
        activity.footerButton.setOnClickListener(new RankingRefreshClickListener(this));
        activity.listView.setOnScrollListener(new RankingScrollListener(this));
        // The empty string is only the task result; nothing reads it beyond the base
        // onPostExecute.
        return "";
    }

    protected void handleSetupResult(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return setupListeners((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleSetupResult((String) o);
    }
}
