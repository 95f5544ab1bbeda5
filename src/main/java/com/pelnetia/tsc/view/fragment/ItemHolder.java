/*
 * Holds a list row's title view and its id-name item, tied to the SearchMallFragment that created
 * the holder.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.SimpleIdNameItem;

/**
 * 列表项的ViewHolder。
 *
 */
class ItemHolder {

    public TextView titleView;
    public SimpleIdNameItem extra;
    final SearchMallFragment owner;

    ItemHolder(SearchMallFragment owner) {
        this.owner = owner;
    }
}
