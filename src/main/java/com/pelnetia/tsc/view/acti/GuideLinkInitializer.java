/*
 * Keyboard callback that, once the keyboard is reported shown, makes the guide picture clickable
 * so that a tap opens that guide's space screen.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class GuideLinkInitializer extends SimpleKeyboardListener {

	final CustomerWantBuyRActivity activity;

	GuideLinkInitializer(CustomerWantBuyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();

		activity.guidePic.setOnClickListener(new OpenGuideClickListener(this));
	}
}
