/*
 * Wires the unsynced list activity's get-more button, scroll loading, row taps and row long
 * presses, each handler reaching the activity through this runnable's owner.
 */
package com.pelnetia.tsc.view.acti;

class UnsyncListenerSetupRunnable implements Runnable {

    final GuideFirstReplyListUnsyncActivity owner;

    UnsyncListenerSetupRunnable(final GuideFirstReplyListUnsyncActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getMoreButton.setOnClickListener(new UnsyncRefreshClickListener2(this));
        owner.listView.setOnScrollListener(new UnsyncLoadMoreScrollListener(this));
        owner.listView.setOnItemClickListener(new UnsyncItemClickListener2(this));
        owner.listView.setOnItemLongClickListener(new UnsyncItemLongClickListener2(this));
    }

}
