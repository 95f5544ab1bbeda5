/*
 * Caches one Q&A row's views and is stored as the row view's tag. viewType records which layout
 * built those views, so QaAdapter can decide whether to reuse them.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class QaViewHolder {
    final ListQAActivity activity;

    QaViewHolder(final ListQAActivity listqaactivity) {
        super();
        activity = listqaactivity;
    }

    public int viewType;
    public ImageView userPicView;
    public TextView timeView;
    public TextView wordView;
    public LinearLayout hlsLayout;
}
