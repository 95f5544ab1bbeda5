/*
 * When onKeyboardShown is called, runs the base handling and then binds the guide picture's click
 * to open the guide space for the notice given at construction.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class GuideSpaceBinder extends SimpleKeyboardListener {

	final GuideLimitSellRActivity activity;
	private final BizNotice info;

	GuideSpaceBinder(GuideLimitSellRActivity activity, BizNotice info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();
		activity.guidePic.setOnClickListener(new OpenGuideSpaceListener(
				this, info));
	}

}
