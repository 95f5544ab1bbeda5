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
        Intent localIntent = new Intent(parent.activity.context, ScoreIntroActivity.class);
        parent.activity.context.startActivity(localIntent);
    }
}
