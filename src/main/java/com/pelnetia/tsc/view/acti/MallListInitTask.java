/*
 * Wires up SelectMallActivity's mall list controls: the get-more button and list scrolling both
 * trigger loadMalls, and the not-found button leads to gotoApplyCreateMall. The background step
 * does no work and returns an empty string. Listener binding happens in onPostExecute, before the
 * base hook runs.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.CompatAsyncTask;

class MallListInitTask extends CompatAsyncTask {

    final SelectMallActivity activity;

    protected String bindMallListListeners(Void... params) {
        activity.getMoreButton.setOnClickListener(new MallListRefreshClickListener(this));
        activity.mallListView.setOnScrollListener(new MallListScrollListener(this));
        // 事件监听
        activity.notFoundButton.setOnClickListener(new MallListApplyClickListener(this));

        return "";
    }

    protected void handleMallListResult(String response) {
        super.onPostExecute(response);
    }

    MallListInitTask(SelectMallActivity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        bindMallListListeners();
        handleMallListResult((String) result);
    }
}
