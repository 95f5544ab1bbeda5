/*
 * Cancel handler for the switch-city dialog: it only dismisses the dialog and leaves the spinner
 * selection unchanged.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

class CityDialogCancelListener implements DialogInterface.OnClickListener {

	final SelectCityFragment fragment;
	
	CityDialogCancelListener(SelectCityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
