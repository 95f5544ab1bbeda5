/*
 * Asks the user to confirm unfavoriting: a click shows a title-only dialog, with no message and so
 * no text-size change. Its confirm and cancel buttons go to UnfavoriteConfirmListener2 and
 * UnfavoriteCancelListener2.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;

import com.pelnetia.tsc.R;

class UnfavoriteClickListener2 implements View.OnClickListener {

	final GuideLimitSellRActivity activity;

	UnfavoriteClickListener2(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity.activity).setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_unfavorite)
				.setNegativeButton(R.string.btn_confirm,
						new UnfavoriteConfirmListener2(this))
				.setPositiveButton(R.string.btn_cancel,
						new UnfavoriteCancelListener2(this)).show();
	}

}
