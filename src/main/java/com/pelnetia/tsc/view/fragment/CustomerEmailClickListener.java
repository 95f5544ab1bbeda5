/*
 * Forwards a click on the customer's email row to the hosting SettingActivity's
 * confirmSendVerifyEmail, passing along the clicked view.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class CustomerEmailClickListener implements View.OnClickListener {
	final CustomerSettingFragment fragment;

	CustomerEmailClickListener(CustomerSettingFragment frg) {
		fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.confirmSendVerifyEmail(v);
	}
}
