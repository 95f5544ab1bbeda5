/*
 * Attaches a ReplyQABackClickListener to the reply screen's submit button, so taps there call
 * submitQuestion.
 */
package com.pelnetia.tsc.view.acti;

class ReplyQAInitRunnable implements Runnable {

    final ReplyQAActivity activity;

    @Override
    public void run() {
        activity.submitButton.setOnClickListener(new ReplyQABackClickListener(this));
    }

     ReplyQAInitRunnable(ReplyQAActivity activity) {
        this.activity = activity;
    }

}
