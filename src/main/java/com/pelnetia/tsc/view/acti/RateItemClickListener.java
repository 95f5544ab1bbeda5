/*
 * Item click listener for the rating list with an empty onItemClick, so tapping a row triggers
 * nothing through it.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

class RateItemClickListener implements AdapterView.OnItemClickListener {
    final ListRateActivity activity;

    RateItemClickListener(final ListRateActivity listrateactivity) {
        activity = listrateactivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterview, final View view, final int i,
            final long l) {
    }
    
}
