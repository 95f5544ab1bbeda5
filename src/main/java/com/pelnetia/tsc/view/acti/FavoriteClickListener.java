/*
 * Asks the user to confirm favoriting: a click shows a dialog whose confirm button runs
 * FavoriteConfirmListener2 and whose cancel button runs FavoriteCancelListener2.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class FavoriteClickListener implements View.OnClickListener {

	final GuideLimitSellRActivity activity;

	FavoriteClickListener(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog dialog = new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_favorite)
				.setMessage(R.string.content_favorite_tip)
				.setNegativeButton(R.string.btn_confirm,
						new FavoriteConfirmListener2(this))
				.setPositiveButton(R.string.btn_cancel,
						new FavoriteCancelListener2(this)).show();
		// The message view exists only after show() has built the dialog, so its text size is set
		// afterwards.
		TextView tv = (TextView) dialog.findViewById(android.R.id.message);
		tv.setTextSize(15f);
	}

}
