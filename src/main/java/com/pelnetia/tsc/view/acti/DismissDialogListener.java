/*
 * Dialog button that only dismisses the dialog; the activity reference is stored but not used.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final GuideLimitSellCActivity activity;

	DismissDialogListener(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
