/*
 * Connects the controls of the unrated first-reply screen to their handlers: the more button
 * reloads, scrolling loads the next page, the date view calls the date picker's show2, and the
 * search button runs a search.
 */
package com.pelnetia.tsc.view.acti;

class InitListenersRunnable implements Runnable {

    final CustomerListUnrateFirstReplyActivity activity;

    InitListenersRunnable(CustomerListUnrateFirstReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moreButton.setOnClickListener(new ReloadClickListener(this));
        activity.listView.setOnScrollListener(new ListScrollListener(this));
        activity.selectedDateView.setOnClickListener(new ClearDateClickListener(this));
        activity.searchButton.setOnClickListener(new SearchButtonClickListener(this));
    }
}
