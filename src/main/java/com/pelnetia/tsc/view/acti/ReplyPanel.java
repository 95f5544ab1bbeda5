package com.pelnetia.tsc.view.acti;

class ReplyPanel implements Runnable {
	final GuideLimitSellRActivity activity;
	
	ReplyPanel(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.replyInput.setOnFocusChangeListener(new ReplyFocusListener(this));
        activity.replySubmitView.setOnClickListener(new ReplyClickListener(this));
	}
}
