package com.pelnetia.tsc.view.acti;

class FinishBuyingInitRunnable implements Runnable {

    final FinishBuyingActivity activity;

    FinishBuyingInitRunnable(FinishBuyingActivity paramFinishBuyingActivity) {
        activity = paramFinishBuyingActivity;
    }

    @Override
    public void run() {
        activity.scoreIntroButton.setOnClickListener(new ScoreIntroClickListener(this));
        activity.finishButton.setOnClickListener(new FinishBuyingButtonListener(this));
    }
}
