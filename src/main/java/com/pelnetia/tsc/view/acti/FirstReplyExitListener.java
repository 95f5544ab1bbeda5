/*
 * Confirms leaving the first-reply screen: it dismisses the dialog, then finishes the owning
 * activity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FirstReplyExitListener implements DialogInterface.OnClickListener {

    final GuideFirstReplyCActivity owner;

    FirstReplyExitListener(GuideFirstReplyCActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.finish();
    }
}
