/*
 * Submit-button handler installed by ReplyInputInitRunnable; each click calls the activity's
 * submitQaInput without any checks of its own.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ReplyInputClickListener implements View.OnClickListener {

	final ReplyInputInitRunnable initRunnable;

	ReplyInputClickListener(ReplyInputInitRunnable initRunnable) {
		this.initRunnable = initRunnable;
	}

	@Override
	public void onClick(View v) {
		initRunnable.activity.submitQaInput();
	}

}
