/*
 * Per-row cache of an unrated first-reply row's views, its rating area and label, and the
 * BizNotice bound to it now. UnrateReplyAdapter keeps it in the row view's tag, and
 * ReplyItemClickListener reads it back.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class UnrateViewHolder {

    public ImageView thumbnail;

    public TextView title;

    public TextView subtitle;

    public TextView time;

    public TextView replyText;

    public LinearLayout layout;

    public BizNotice item;

    final CustomerListUnrateFirstReplyActivity activity;

    UnrateViewHolder(CustomerListUnrateFirstReplyActivity activity) {
        this.activity = activity;
    }
}
