/*
 * Keyboard listener that, once the keyboard is shown, attaches a ShopItemClickListener to the
 * reply screen's shopLogo.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class FirstReplyBinder extends SimpleKeyboardListener {

	final GuideFirstReplyRActivity activity;

	FirstReplyBinder(GuideFirstReplyRActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onKeyboardShown() {

		// The base behaviour runs first, and then the listener is attached.
		super.onKeyboardShown();
		activity.shopLogo.setOnClickListener(new ShopItemClickListener(this));
		
	}

}
