/*
 * Dialog button handler that only dismisses the dialog, leaving the city selection unchanged; it
 * backs the location prompt's cancel button.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final CitySettingFragment fragment;

	DismissDialogListener(CitySettingFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消对话框
		dialog.dismiss();
	}
}
