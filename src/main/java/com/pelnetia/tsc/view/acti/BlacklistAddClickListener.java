/*
 * Opens a confirmation dialog before blacklisting. Confirming hands off to
 * BlacklistAddConfirmListener, which calls setBlacklisted(1) on the activity, and cancelling only
 * closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class BlacklistAddClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;

	BlacklistAddClickListener(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The confirm label and its listener go on the negative button and cancel on the positive
		// one; each label travels with its own listener, so moving the buttons does not change
		// what confirm does.
		AlertDialog alertDialog = new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_add_to_blacklist)
				.setMessage(R.string.content_add_to_blacklist_tip)
				.setNegativeButton(R.string.btn_confirm,
						new BlacklistAddConfirmListener(this))
				.setPositiveButton(R.string.btn_cancel,
						new BlacklistAddCancelListener(this)).show();

		// The message view is looked up only after show(), because the dialog builds its views
		// when shown; its text size is then set to 15, in sp for this setter.
		TextView tv = (TextView) alertDialog
				.findViewById(android.R.id.message);
		tv.setTextSize(15);
	}

}
