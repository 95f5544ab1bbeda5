/*
 * Calls submitQuestion on the reply activity when the submit button, wired by ReplyQAInitRunnable,
 * is tapped.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ReplyQABackClickListener implements View.OnClickListener {

    final ReplyQAInitRunnable task;

    @Override
    public void onClick(View v) {
        task.activity.submitQuestion();
    }

    ReplyQABackClickListener(ReplyQAInitRunnable task) {
        this.task = task;
    }
}
