/*
 * Connects the rating screen's more button and list scrolling to RateMoreClickListener and
 * RateScrollListener, both of which load further pages through the activity.
 */
package com.pelnetia.tsc.view.acti;

class RateInitRunnable implements Runnable {
    final ListRateActivity activity;

    RateInitRunnable(final ListRateActivity listrateactivity) {
        activity = listrateactivity;
    }

    @Override
    public void run() {
        activity.moreButton.setOnClickListener(new RateMoreClickListener(this));
        activity.listView.setOnScrollListener(new RateScrollListener(this));
    }
    
}
