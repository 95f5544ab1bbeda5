package com.pelnetia.tsc.view.acti;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final InitListenersRunnable owner;

    SearchButtonClickListener(InitListenersRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.keywordEdit.clearFocus();
        owner.activity.slidingMenu.showContent();
        owner.activity.reloadReplies(true);
    }
}
