/*
 * Search click handler: it removes focus from the keyword input, resets the activity's pagination,
 * then calls the activity's reset.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ListOwner activity;

    SearchClickListener(ListOwner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activity.keywordInput.clearFocus();
        activity.activity.pagination.reset();
        activity.activity.reset();
    }
}
