/*
 * Asks for confirmation before removing the favorite. Confirming goes to
 * UnfavoriteConfirmListener, which calls setFavorite(1), and cancelling only closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;

import com.pelnetia.tsc.R;

class UnfavoriteClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;

	UnfavoriteClickListener(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No message is set, so only the title and the two buttons appear; confirm is on the
		// negative button.
		new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_unfavorite)
				.setNegativeButton(activity.getString(R.string.btn_confirm),
						new UnfavoriteConfirmListener(this))
				.setPositiveButton(activity.getString(R.string.btn_cancel),
						new UnfavoriteCancelListener(this)).show();
	}

}
