/*
 * Per-row cache of the ranking layout's views, stored as the row view's tag, plus the UserInfo
 * currently bound to that row.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.UserInfo;

class RankingViewHolder {
    final ListGuideRankingActivity activity;
    public ImageView picView;
    public TextView nameView;
    public TextView shopView;
    public TextView rankView;
    public UserInfo item;

    RankingViewHolder(ListGuideRankingActivity activity) {
        this.activity = activity;
    }
}
