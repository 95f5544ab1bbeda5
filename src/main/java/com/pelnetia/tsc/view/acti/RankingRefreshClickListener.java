/*
 * Click handler for the ranking list footer button. It calls fetchRanking(false) on the owning
 * ListGuideRankingActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class RankingRefreshClickListener implements View.OnClickListener {
    final RankingSetupTask callback;

    RankingRefreshClickListener(RankingSetupTask callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.fetchRanking(false);
    }
}
