/*
 * Keeps the icon of the nationwide-buy checkbox in step with its checked state after each click.
 * It reaches the checkbox through the initializer's owning MessageSettingFragment.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.R;

class BuyInCountryClickListener implements View.OnClickListener {
	final MessageOptionsInitializer owner;

	BuyInCountryClickListener(MessageOptionsInitializer frg) {
		owner = frg;
	}

	@Override
	public void onClick(View v) {
		// isChecked already reports the state after the toggle. The drawable has to be swapped
		// here because nothing else ties it to the checked state.
		if (!owner.owner.buyInCountryBox.isChecked()) {
			// 刚被取消勾选，此时Button显示的样子还是被勾选时的样子
			owner.owner.buyInCountryBox.setButtonDrawable(R.drawable.ic_option_closed);
		} else {
			// 刚被勾选，此时Button显示的样子还是未被勾选时的样子
			owner.owner.buyInCountryBox.setButtonDrawable(R.drawable.ic_option_opened);
		}
	}
}
