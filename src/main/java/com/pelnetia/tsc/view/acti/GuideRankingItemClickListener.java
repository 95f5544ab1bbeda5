/*
 * Item click listener bound to a ListGuideRankingActivity. Its onItemClick body is empty, so item
 * clicks routed here have no effect.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

class GuideRankingItemClickListener implements AdapterView.OnItemClickListener {
    final ListGuideRankingActivity activity;

    GuideRankingItemClickListener(ListGuideRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
