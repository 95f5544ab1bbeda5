/*
 * Shows a confirmation dialog before marking the reply as favorite. Confirming goes to
 * FavoriteConfirmListener, which calls setFavorite(2), and cancelling just dismisses.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class FavoriteConfirmClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;

	FavoriteConfirmClickListener(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// As in the blacklist dialogs, confirm sits on the negative button and cancel on the
		// positive one.
		AlertDialog alertDialog = new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_favorite)
				.setMessage(R.string.content_favorite_tip)
				.setNegativeButton(R.string.btn_confirm,
						new FavoriteConfirmListener(this))
				.setPositiveButton(R.string.btn_cancel,
						new FavoriteCancelListener(this)).show();

		// The message view exists only once show() has run, so this lookup must stay after it.
		TextView tv = (TextView) alertDialog
				.findViewById(android.R.id.message);
		tv.setTextSize(15);
	}

}
