/*
 * Dialog button listener that only dismisses its dialog, whatever button was pressed.
 */
package com.pelnetia.tsc.util;

import android.content.DialogInterface;

class CloseDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
