/*
 * Dismisses its dialog when clicked and performs no other action. The stored first-reply activity
 * is not used by the click.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class FirstReplyDismissListener implements DialogInterface.OnClickListener {

    final GuideFirstReplyCActivity activity;

    FirstReplyDismissListener(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
