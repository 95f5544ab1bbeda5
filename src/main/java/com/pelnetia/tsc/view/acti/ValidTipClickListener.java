/*
 * Asks the user to confirm marking the notice valid: a click shows a dialog wired to
 * ValidConfirmListener and ValidCancelListener.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class ValidTipClickListener implements View.OnClickListener {

	final GuideLimitSellRActivity activity;

	ValidTipClickListener(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog dialog = new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_valid)
				.setMessage(R.string.content_valid_tip)
				.setNegativeButton(R.string.btn_confirm,
						new ValidConfirmListener(this))
				.setPositiveButton(R.string.btn_cancel,
						new ValidCancelListener(this)).show();
		// The message view is looked up after show(), since the dialog builds it then. The size of
		// 15 matches the favorite and invalid dialogs.
		TextView tv = (TextView) dialog.findViewById(android.R.id.message);
		tv.setTextSize(15f);
	}

}
