/*
 * Task whose doInBackground installs the shop list's more-button and scroll listeners, both of
 * which call the activity's loadData(false). It returns an empty string, and its result handler
 * only calls the base onPostExecute.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.CompatAsyncTask;

class ShopInitTask extends CompatAsyncTask {
    final ListShopInMallActivity activity;

    ShopInitTask(final ListShopInMallActivity listshopinmallactivity) {
        super();
        activity = listshopinmallactivity;
    }

    protected String initListeners(final Void voids[]) {
        final String s = "";
        // Both listeners keep this task and reach the activity through it.
        activity.moreButton.setOnClickListener(new ShopMoreClickListener(this));
        activity.listView.setOnScrollListener(new ShopScrollListener(this));
        return s;
    }

    protected void handleResult(final String s) {
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(final Object params[]) {
        return initListeners((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object obj) {
        handleResult((String) obj);
    }
    
}
