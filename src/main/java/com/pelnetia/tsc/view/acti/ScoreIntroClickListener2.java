/*
 * Opens ScoreIntroActivity with no extras. GuideSpaceSetupRunnable attaches it to the score view
 * only when viewers look at their own guide space.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class ScoreIntroClickListener2 implements View.OnClickListener {
    final GuideSpaceSetupRunnable callback;

    ScoreIntroClickListener2(GuideSpaceSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.activity, ScoreIntroActivity.class);
        callback.activity.activity.startActivity(intent);
    }
}
