/*
 * Caches one rating row's avatar, time and text views; RateAdapter stores it as the row view's tag
 * for recycling.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

class RateViewHolder {
    final ListRateActivity activity;

    RateViewHolder(final ListRateActivity listrateactivity) {
        super();
        activity = listrateactivity;
    }

    public ImageView userPicView;
    public TextView timeView;
    public TextView wordView;
}
