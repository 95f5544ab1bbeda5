/*
 * Asks the user to confirm marking the notice invalid: a click shows a dialog wired to
 * InvalidConfirmListener and InvalidCancelListener.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class InvalidClickListener implements View.OnClickListener {

	final GuideLimitSellRActivity activity;

	InvalidClickListener(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog dialog = new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_invalid)
				.setMessage(R.string.content_invalid_tip)
				.setNegativeButton(R.string.btn_confirm,
						new InvalidConfirmListener(this))
				.setPositiveButton(R.string.btn_cancel,
						new InvalidCancelListener(this)).show();
		// android.R.id.message is present only once show() has built the dialog, which is why this
		// lookup follows it.
		TextView tv = (TextView) dialog.findViewById(android.R.id.message);
		tv.setTextSize(15f);
	}

}
