/*
 * Item click listener for the Q&A list with an empty onItemClick, so tapping an item does nothing
 * through this path. Rows get their own click handlers from QaAdapter.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

class QaItemClickListener implements AdapterView.OnItemClickListener {

    final ListQAActivity activity;

    QaItemClickListener(final ListQAActivity listqaactivity) {
        activity = listqaactivity;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(final AdapterView adapterview, final View view, final int i, final long l) {
    }
    
}
