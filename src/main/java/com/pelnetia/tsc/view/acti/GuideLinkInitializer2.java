/*
 * Keyboard listener that, each time the keyboard is reported shown, attaches a new
 * GuideOpenClickListener to the activity's guidePic, replacing any earlier click listener there.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class GuideLinkInitializer2 extends SimpleKeyboardListener {

	final GuideFirstReplyRActivity activity;

	GuideLinkInitializer2(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();

		activity.guidePic.setOnClickListener(new GuideOpenClickListener(this));
	}

}
