/*
 * Toggles the reply box's write icon with focus: gaining focus removes the ic_write_reply drawable
 * and losing focus puts it back.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

class ReplyInputFocusListener implements View.OnFocusChangeListener {

	final ReplyInputInitRunnable initRunnable;

	ReplyInputFocusListener(ReplyInputInitRunnable initRunnable) {
		this.initRunnable = initRunnable;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AppUtils2.setCompoundDrawable(initRunnable.activity.qaInput, null,
					0);
		} else {
			AppUtils2.setCompoundDrawable(
					initRunnable.activity.qaInput,
					initRunnable.activity.activity.getResources().getDrawable(
							R.drawable.ic_write_reply),
					0);

			// Losing focus also clears the text, so anything typed but not submitted is discarded.
			initRunnable.activity.qaInput.setText("");
		}
	}

}
