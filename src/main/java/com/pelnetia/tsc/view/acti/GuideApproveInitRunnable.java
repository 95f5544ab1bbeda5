/*
 * Wires the guide approval screen: the approve button gets GuideApproveButtonListener and the list
 * gets GuideApproveScrollListener, both reaching the activity through this runnable.
 */
package com.pelnetia.tsc.view.acti;

class GuideApproveInitRunnable implements Runnable {

    final GuideApproveActivity activity;

    GuideApproveInitRunnable(GuideApproveActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        activity.approveButton.setOnClickListener(new GuideApproveButtonListener(this));
        activity.listView.setOnScrollListener(new GuideApproveScrollListener(this));
    }
}
