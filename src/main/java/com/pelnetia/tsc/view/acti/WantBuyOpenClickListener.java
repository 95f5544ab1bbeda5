/*
 * Opens CustomerWantBuyRActivity for the notice's pid, passed as the want-buy id extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class WantBuyOpenClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;
	/**
	 * Captured at construction, so this listener keeps opening this notice's pid even if the
	 * activity later shows another reply.
	 */
	private final BizNotice item;

	WantBuyOpenClickListener(GuideFirstReplyRActivity activity, BizNotice item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, CustomerWantBuyRActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", item.pid);
		activity.activity.startActivity(intent);
	}

}
