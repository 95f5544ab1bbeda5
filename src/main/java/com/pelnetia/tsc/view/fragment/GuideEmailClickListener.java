/*
 * Forwards a click on the guide's email row to the hosting SettingActivity's
 * confirmSendVerifyEmail, passing along the clicked view.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class GuideEmailClickListener implements View.OnClickListener {
	final GuideSettingFragment fragment;

	GuideEmailClickListener(GuideSettingFragment frg) {
		fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.confirmSendVerifyEmail(v);
	}
}
