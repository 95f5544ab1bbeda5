/*
 * When run, attaches a LevelIntroClickListener to the score intro screen's level intro button,
 * which then opens LevelIntroActivity.
 */
package com.pelnetia.tsc.view.acti;

class ScoreIntroInitRunnable implements Runnable {

    final ScoreIntroActivity activity;

    @Override
    public void run() {
        activity.levelIntroButton.setOnClickListener(new LevelIntroClickListener(this));
    }

    ScoreIntroInitRunnable(ScoreIntroActivity context) {
        this.activity = context;
    }

}
