/*
 * Search button handler: it removes focus from the guide name input, shows the content of the
 * search menu, then calls the activity's access$4300 with true.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final InitListenersRunnable owner;

    SearchButtonClickListener(InitListenersRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.guideNameInput.clearFocus();
        owner.activity.searchMenu.showContent();
        CustomerListUnrateFirstReplyActivity.access$4300(owner.activity, true);
    }
}
