/*
 * Caches one row's views for BizListAdapter together with the message last bound to them, which
 * ItemLongClickListener reads to get the id.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.Message2;

class ViewHolder {

    final BizListFragment fragment;
    Message2 item;
    ImageView avatar;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    //ViewHolder持有所属Fragment的引用
    ViewHolder(BizListFragment fragment) {
        this.fragment = fragment;
    }
}
