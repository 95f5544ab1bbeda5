/*
 * Handles clicks on the receive-messages checkbox, which controls the other two boxes. Turning it
 * off unchecks and disables both dependents. Turning it on re-enables them, forcing notify on and
 * nationwide-buy off, whatever they were before.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.R;

class ReceiveMsgClickListener implements View.OnClickListener {
	final MessageOptionsInitializer owner;

	ReceiveMsgClickListener(MessageOptionsInitializer frg) {
		owner = frg;
	}

	@Override
	public void onClick(View v) {
		// isChecked already reports the state after the toggle.
		if (!owner.owner.receiveMsgBox.isChecked()) {
			// 刚被取消勾选，此时Button显示的样子还是被勾选时的样子
			owner.owner.receiveMsgBox.setButtonDrawable(R.drawable.ic_option_closed);
			
			// 修改“是否提示消息”项的选中状态和主题
			owner.owner.notifyMsgBox.setChecked(false);
			// Disabling stops NotifyMsgClickListener from running while receiving is off.
			owner.owner.notifyMsgBox.setEnabled(false);
			owner.owner.notifyMsgBox.setButtonDrawable(R.drawable.ic_option_disabled);
			
			// 修改“是否接收全国求购”项的选中状态和主题
			owner.owner.buyInCountryBox.setChecked(false);
			// Unchecking here means onDestroyView compares false with the stored value, so a
			// stored true leads to a server request to turn the option off.
			owner.owner.buyInCountryBox.setEnabled(false);
			owner.owner.buyInCountryBox.setButtonDrawable(R.drawable.ic_option_disabled);
		} else {
			// 刚被勾选，此时Button显示的样子还是未被勾选时的样子
			owner.owner.receiveMsgBox.setButtonDrawable(R.drawable.ic_option_opened);
			
			// 修改“是否提示消息”项的选中状态和主题
			owner.owner.notifyMsgBox.setChecked(true);
			// Notify always comes back on after re-enabling, even if it was off before receiving
			// was turned off.
			owner.owner.notifyMsgBox.setEnabled(true);
			owner.owner.notifyMsgBox.setButtonDrawable(R.drawable.ic_option_opened);
			
			// 修改“是否接收全国求购”项的选中状态和主题
			owner.owner.buyInCountryBox.setChecked(false);
			// The nationwide box always comes back unchecked. The user must tick it again for the
			// server to be asked to enable it.
			owner.owner.buyInCountryBox.setEnabled(true);
			owner.owner.buyInCountryBox.setButtonDrawable(R.drawable.ic_option_closed);
		}
	}
}
