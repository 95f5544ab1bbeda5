/*
 * Wires the first-reply list activity's controls in one pass: the get-more button, list scrolling,
 * row taps, the date text and the search button, each handler reaching the activity through this
 * runnable's owner.
 */
package com.pelnetia.tsc.view.acti;

class ListenerSetupRunnable implements Runnable {

    final GuideFirstReplyListActivity owner;

    ListenerSetupRunnable(final GuideFirstReplyListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getMoreButton.setOnClickListener(new RefreshClickListener3(this));
        owner.listView.setOnScrollListener(new LoadMoreScrollListener5(this));
        owner.listView.setOnItemClickListener(new ReplyItemClickListener2(this));
        owner.selectedDateText.setOnClickListener(new ClearClickListener(this));
        owner.searchButton.setOnClickListener(new SearchClickListener2(this));
    }

}
