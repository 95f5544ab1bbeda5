/*
 * Dialog button handler that asks SettingActivity to send a verification email to its stored user
 * email and then closes the dialog, for any button.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class OpenPasswordDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	OpenPasswordDialogListener(final SettingActivity settingActivity) {
		this.activity = settingActivity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		activity.sendVerifyEmail(activity.userEmail);
        
        dialog.dismiss();
    }
}
