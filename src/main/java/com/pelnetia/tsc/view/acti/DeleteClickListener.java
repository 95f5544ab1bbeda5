/*
 * Opens a confirmation dialog before a picture is removed from the form. The view and position
 * captured at construction go on to ConfirmDeleteListener2, which does the removal, while
 * CancelDeleteListener just closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class DeleteClickListener implements View.OnClickListener {
	private int position;
	private View view;
	final GuideLimitSellCActivity activity;
	
	DeleteClickListener(GuideLimitSellCActivity activity,
						View view, int position) {
		this.activity = activity;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		DialogBuilder build = new DialogBuilder(activity.activity);
		build.setContent(activity.getString(R.string.title_confirm_delete))
						.setPositiveButton(activity.getString(R.string.btn_confirm),
								new ConfirmDeleteListener2(this, view, position))
						.setNegativeButton("取消", new CancelDeleteListener(this));
		build.create().show();
	}
}
