/*
 * Keyboard listener that, each time the keyboard is reported shown, attaches a new
 * GuideItemClickListener to the activity's guide picture view, replacing the earlier one.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class GuideListInitializer extends SimpleKeyboardListener {
	
	final CustomerWantBuyCActivity activity;
	
	GuideListInitializer(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();
		/* 导购图片的单击监听器 */
		activity.guidePicView.setOnClickListener(new GuideItemClickListener(this));
	}
}
