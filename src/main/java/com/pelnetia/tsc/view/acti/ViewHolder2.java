package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class ViewHolder2 {
    public ImageView avatar;
    public TextView nameView, recommendView, timeView, reviewView;
    public BizNotice achievement;
    final GuideListAchievementActivity owner;

    ViewHolder2(GuideListAchievementActivity owner) {
        this.owner = owner;
    }
}
