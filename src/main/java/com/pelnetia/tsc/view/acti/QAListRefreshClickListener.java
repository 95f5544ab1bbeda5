/*
 * Click handler for the Q&A list's more button. It calls loadData(false) on the owning
 * ListQAActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class QAListRefreshClickListener implements View.OnClickListener {
    final QAListSetupRunnable callback;

    QAListRefreshClickListener(QAListSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadData(false);
    }
}
