/*
 * Click handler that opens ListQAActivity and passes the reply screen's replyId as the
 * business-notice id extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class ListQAClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;

	ListQAClickListener(GuideFirstReplyRActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		final Intent intent = new Intent(activity.activity,ListQAActivity.class);
		// replyId goes under the notice-id key, not a reply-id key.
		intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", activity.replyId);
		activity.activity.startActivity(intent);
		
	}

}
