/*
 * Makes the rating screen's more button call activity.loadData(false), the same call
 * RateScrollListener makes at the end of the list.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class RateMoreClickListener implements View.OnClickListener {
    final RateInitRunnable initRunnable;

    RateMoreClickListener(final RateInitRunnable rateinitrunnable) {
        initRunnable = rateinitrunnable;
    }

    @Override
    public void onClick(final View view) {
        initRunnable.activity.loadData(false);
    }
    
}
