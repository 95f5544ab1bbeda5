/*
 * Dialog button handler that only dismisses the dialog; the stored activity is never used, so the
 * draft and the screen stay as they are.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	
	final CustomerWantBuyCActivity activity;
	
	DismissClickListener2(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
