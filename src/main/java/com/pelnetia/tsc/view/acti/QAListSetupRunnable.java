/*
 * Installs the ListQAActivity listeners: the more button loads data, reaching the list end loads
 * data once per new end position, and the submit image sends a reply.
 */
package com.pelnetia.tsc.view.acti;

class QAListSetupRunnable implements Runnable {
    final ListQAActivity activity;

    QAListSetupRunnable(ListQAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moreButton.setOnClickListener(new QAListRefreshClickListener(this));
        activity.listView.setOnScrollListener(new QAListScrollListener(this));
        activity.submitImage.setOnClickListener(new QAListRetryClickListener(this));
    }
}
