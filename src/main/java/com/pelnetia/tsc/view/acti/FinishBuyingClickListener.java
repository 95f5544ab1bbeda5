/*
 * Click handler that opens FinishBuyingActivity and passes the reply screen's replyId under the
 * first-reply id extra key.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class FinishBuyingClickListener implements View.OnClickListener {

	final GuideFirstReplyRActivity activity;

	FinishBuyingClickListener(GuideFirstReplyRActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		final Intent intent = new Intent(activity.activity,
				FinishBuyingActivity.class);
		// The receiving screen reads the id back under this same key.
		intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", activity.replyId);
		activity.activity.startActivity(intent);
		
	}

}
