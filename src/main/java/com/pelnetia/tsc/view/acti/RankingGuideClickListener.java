/*
 * Opens GuideSpaceActivity for the guide in one ranking row, putting that row's UserInfo id under
 * the guide id extra. RankingImageCallback installs it on the row's picture.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

class RankingGuideClickListener implements View.OnClickListener {
    final RankingImageCallback callback;
    private final UserInfo item;

    RankingGuideClickListener(RankingImageCallback callback, UserInfo item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.adapter.activity.activity, GuideSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", item.id);
        callback.adapter.activity.activity.startActivity(intent);
    }
}
