/*
 * Keyboard callback that, once the keyboard is reported shown, makes the customer picture
 * clickable so that a tap opens that customer's space screen.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class CustomerLinkInitializer extends SimpleKeyboardListener {

	final CustomerWantBuyRActivity activity;

	CustomerLinkInitializer(CustomerWantBuyRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown() {
		super.onKeyboardShown();

		activity.customerPic.setOnClickListener(new OpenCustomerClickListener(this));
	}
}
