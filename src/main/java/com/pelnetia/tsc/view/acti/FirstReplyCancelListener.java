/*
 * Closes its dialog on click and does nothing more. The first-reply activity reference is held but
 * never read by onClick.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FirstReplyCancelListener implements DialogInterface.OnClickListener {

    final GuideFirstReplyCActivity activity;

    FirstReplyCancelListener(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
