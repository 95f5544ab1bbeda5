/*
 * Opens ListQAActivity for the activity's limitSellId. The id is read at click time, so the list
 * matches the notice the activity holds at that moment.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class OpenQaListListener implements View.OnClickListener {

	final GuideLimitSellRActivity activity;

	OpenQaListListener(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, ListQAActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID",
				activity.limitSellId);
		activity.activity.startActivity(intent);
	}

}
