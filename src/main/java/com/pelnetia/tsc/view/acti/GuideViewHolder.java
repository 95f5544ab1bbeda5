/*
 * Per-row cache of the views found in a guide-reply list row, plus the BizNotice bound to it now.
 * GuideListAdapter stores it as the row view's tag.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class GuideViewHolder {

    public ImageView thumbnail;

    public TextView title;

    public TextView subtitle;

    public TextView time;

    public ImageView replyIcon;

    public BizNotice item;

    final CustomerListGuideReply4OneActivity activity;

    GuideViewHolder(CustomerListGuideReply4OneActivity activity) {
        this.activity = activity;
    }
}
