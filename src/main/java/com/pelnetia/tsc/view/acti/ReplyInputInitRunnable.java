/*
 * When run, wires the reply input with a focus listener on qaInput and a click listener on
 * submitQaButton; both views must exist by then, and both listeners reach the activity through
 * this runnable.
 */
package com.pelnetia.tsc.view.acti;

class ReplyInputInitRunnable implements Runnable {

	final GuideFirstReplyRActivity activity;

	ReplyInputInitRunnable(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.qaInput.setOnFocusChangeListener(new ReplyInputFocusListener(this));
		activity.submitQaButton.setOnClickListener(new ReplyInputClickListener(this));
	}

}
