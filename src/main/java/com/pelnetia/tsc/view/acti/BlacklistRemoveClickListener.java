/*
 * Asks for confirmation before removing from the blacklist. Confirming reaches
 * BlacklistRemoveConfirmListener, which calls setBlacklisted(0), and cancelling just closes the
 * dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;

import com.pelnetia.tsc.R;

class BlacklistRemoveClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;

	BlacklistRemoveClickListener(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unlike the add dialog, no message text is set here, and the button labels are resolved
		// through getString rather than passed as resource ids.
		new AlertDialog.Builder(activity.activity)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_remove_from_blacklist)
				.setNegativeButton(activity.getString(R.string.btn_confirm),
						new BlacklistRemoveConfirmListener(this))
				.setPositiveButton(activity.getString(R.string.btn_cancel),
						new BlacklistRemoveCancelListener(this)).show();
	}

}
