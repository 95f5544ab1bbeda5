/*
 * When the enter button is clicked, saves the typed phone number with surrounding spaces trimmed
 * on the registration activity, then calls its register2_pre step.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class EnterClickListener implements View.OnClickListener {

		private final GatherInfoFragment fragment;
		
		EnterClickListener(GatherInfoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View removed) {
			// 保存手机号码
			fragment.activity.setPhone(
					fragment.phoneEdit.getText().toString().trim());

			// 发送第二次注册请求
			fragment.activity.register2_pre();
		}
	}
