/*
 * Opens ListGuideRankingActivity from the guide space screen with no extras.
 * GuideSpaceSetupRunnable binds one instance to both the ranking text and icon for every viewer.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class RankingClickListener implements View.OnClickListener {
    final GuideSpaceSetupRunnable callback;

    RankingClickListener(GuideSpaceSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.activity, ListGuideRankingActivity.class);
        callback.activity.activity.startActivity(intent);
    }
}
