/*
 * Click handler for the Q&A list's submit image. It calls submitReply on the owning
 * ListQAActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class QAListRetryClickListener implements View.OnClickListener {
    final QAListSetupRunnable callback;

    QAListRetryClickListener(QAListSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.submitReply();
    }
}
