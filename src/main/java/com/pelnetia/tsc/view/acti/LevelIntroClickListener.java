/*
 * Starts LevelIntroActivity from the score intro screen's host activity when its level intro
 * button is tapped; ScoreIntroInitRunnable attaches this listener.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class LevelIntroClickListener implements View.OnClickListener {

    final ScoreIntroInitRunnable parent;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.activity.activity, LevelIntroActivity.class);
        parent.activity.activity.startActivity(intent);
    }

    LevelIntroClickListener(ScoreIntroInitRunnable parent) {
        this.parent = parent;
    }

}
