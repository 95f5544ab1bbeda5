/*
 * Per-row cache of a blacklist row's views and the UserInfo it shows, kept in the row view's tag
 * by BlacklistAdapter.getView so recycled rows skip view lookups.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.UserInfo;

class BlacklistViewHolder {

    final SettingBlacklistActivity activity;

    BlacklistViewHolder(SettingBlacklistActivity activity_) {
        activity = activity_;
    }

    public ImageView icon;

    public TextView name;

    public TextView subtitle;

    public TextView removeButton;

    public UserInfo item;

}
