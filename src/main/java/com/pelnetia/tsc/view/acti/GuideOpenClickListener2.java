/*
 * Opens GuideSpaceActivity for one blacklisted user and passes item.id under the AEKI_GUIDE_ID
 * extra key; the launching activity is reached through the callback's adapter.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

class GuideOpenClickListener2 implements View.OnClickListener {

    /**
     * Despite its name, this field holds the GuideImageLoadCallback2 and is used only to reach the
     * adapter's activity.
     */
    final GuideImageLoadCallback2 holder;

    private final UserInfo item;

    GuideOpenClickListener2(GuideImageLoadCallback2 callback, UserInfo item_) {
        holder = callback;
        item = item_;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.activity.activity, GuideSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", item.id);
        holder.adapter.activity.activity.startActivity(intent);
    }

}
