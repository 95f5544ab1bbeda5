/*
 * Dialog button handler for the form activity whose only action is dismissing the dialog it
 * belongs to.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissClickListener5 implements DialogInterface.OnClickListener {
	final GuideLimitSellCActivity activity;
	
	DismissClickListener5(GuideLimitSellCActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
