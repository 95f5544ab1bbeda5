package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.UserInfo;

/**
 * Per-row view cache stored in the row tag; entry is rebound on each getView.
 */
class MemberViewHolder {
    final GuideApproveActivity activity;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView actionButton;

    public UserInfo entry;

    MemberViewHolder(GuideApproveActivity activity) {
        this.activity = activity;
    }
}
