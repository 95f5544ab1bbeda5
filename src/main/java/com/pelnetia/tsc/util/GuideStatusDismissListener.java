/*
 * Button listener for the dialog GuideStatusTask shows; it keeps the task it was built with and
 * dismisses the dialog on click.
 */
package com.pelnetia.tsc.util;

import android.content.DialogInterface;

class GuideStatusDismissListener implements DialogInterface.OnClickListener {

	final GuideStatusTask task;

	GuideStatusDismissListener(GuideStatusTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
