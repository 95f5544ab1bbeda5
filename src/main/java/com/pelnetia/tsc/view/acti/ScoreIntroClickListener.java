package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class ScoreIntroClickListener implements View.OnClickListener {
    final FinishBuyingInitRunnable parent;

    ScoreIntroClickListener(FinishBuyingInitRunnable paramFinishBuyingInitRunnable) {
        parent = paramFinishBuyingInitRunnable;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(parent.activity.activity, ScoreIntroActivity.class);
        parent.activity.activity.startActivity(localIntent);
    }
}
