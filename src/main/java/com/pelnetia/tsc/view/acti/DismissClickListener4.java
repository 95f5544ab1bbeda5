/*
 * Dialog button handler owned by SettingActivity that only dismisses its own dialog and changes no
 * other state.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    DismissClickListener4(SettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
