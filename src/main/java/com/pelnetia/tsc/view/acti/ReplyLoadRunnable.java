/*
 * Marks the activity's current replyId as read in the local store; as a plain Runnable, it runs on
 * whatever thread the caller chooses.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class ReplyLoadRunnable implements Runnable {

	final GuideFirstReplyRActivity activity;

	ReplyLoadRunnable(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TscDbAccess.markMsgRead(activity.activity, activity.replyId);
	}

}
