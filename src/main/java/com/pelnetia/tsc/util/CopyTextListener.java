/*
 * Dialog button listener that copies the text given at construction to the clipboard through
 * AppUtils2.copyToClipboard, then dismisses the dialog.
 */
package com.pelnetia.tsc.util;

import android.content.Context;
import android.content.DialogInterface;

class CopyTextListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String text;

	CopyTextListener(final Context context, final String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils2.copyToClipboard(context, text);
		dialog.dismiss();
	}

}
