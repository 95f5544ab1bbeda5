/*
 * When run, attaches ReplyFocusListener to qaEdit and ReplyClickListener to submitQaButton, both
 * reaching the activity through this object.
 */
package com.pelnetia.tsc.view.acti;

class ReplyPanel implements Runnable {
	final GuideLimitSellRActivity activity;
	
	ReplyPanel(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.qaEdit.setOnFocusChangeListener(new ReplyFocusListener(this));
        activity.submitQaButton.setOnClickListener(new ReplyClickListener(this));
	}
}
