/*
 * Closes the dialog that delivered the click, for any button, and takes no further action.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class SettingCloseListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	SettingCloseListener(final SettingActivity settingActivity) {
		this.activity = settingActivity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
