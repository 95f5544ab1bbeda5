/*
 * Per-row cache for the mall list, holding the name TextView found once at inflation and the
 * SimpleIdNameItem currently bound to that row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.SimpleIdNameItem;

/**
 * mall view holder<br>
 */
class MallViewHolder {
    /**	外部activity */
    final SelectMallActivity activity;
    
    public TextView nameView;

    public SimpleIdNameItem item;

    MallViewHolder(final SelectMallActivity selectMallActivity) {
        this.activity = selectMallActivity;
    }
}
