/*
 * Opens ScoreIntroActivity when the finish-buying screen's intro text is clicked, reaching the
 * activity through the init runnable that created this listener.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class ScoreIntroClickListener implements View.OnClickListener {
    final FinishBuyingInitRunnable parent;

    ScoreIntroClickListener(FinishBuyingInitRunnable owner) {
        parent = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.activity.activity, ScoreIntroActivity.class);
        parent.activity.activity.startActivity(intent);
    }
}
