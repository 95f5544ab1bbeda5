/*
 * Wires the finish-buying screen's clickable views: the intro text opens the score intro and the
 * submit button calls onSubmitClicked. run posts this wiring through runOnUiThread, so it can be
 * called from any thread.
 */
package com.pelnetia.tsc.view.acti;

class FinishBuyingInitRunnable implements Runnable {

    final FinishBuyingActivity activity;

    FinishBuyingInitRunnable(FinishBuyingActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.introText.setOnClickListener(new ScoreIntroClickListener(FinishBuyingInitRunnable.this));
                activity.submitButton.setOnClickListener(new FinishBuyingButtonListener(FinishBuyingInitRunnable.this));
            }
        });
    }
}
