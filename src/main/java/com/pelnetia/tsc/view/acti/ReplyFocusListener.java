/*
 * Toggles the question box's look on focus. Gaining focus removes its write-reply icon; losing
 * focus restores the icon and clears the box, so unsent text is dropped.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

class ReplyFocusListener implements View.OnFocusChangeListener {

	final ReplyPanel holder;

	ReplyFocusListener(ReplyPanel holder) {
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AppUtils2.setCompoundDrawable(holder.activity.qaEdit, null, 0);
		} else {
			AppUtils2.setCompoundDrawable(holder.activity.qaEdit,
					holder.activity.activity.getResources().getDrawable(
							R.drawable.ic_write_reply), 0);
			holder.activity.qaEdit.setText("");
		}
	}

}
