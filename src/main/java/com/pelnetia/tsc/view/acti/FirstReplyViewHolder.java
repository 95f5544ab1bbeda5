/*
 * Holds one list row's picture, title, subtitle and time views together with the notice the row
 * currently shows, so click handlers can reach the item through the row tag.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class FirstReplyViewHolder {

    final GuideFirstReplyListActivity owner;
    public BizNotice item;
    public ImageView picView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;

    FirstReplyViewHolder(final GuideFirstReplyListActivity owner) {
        this.owner = owner;
    }

}
