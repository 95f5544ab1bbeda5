/*
 * Attaches a click listener to each of the three checkboxes on the message settings screen. Each
 * listener receives this initializer and reaches the boxes through owner. run must be called only
 * after the fragment has found the checkboxes; otherwise setOnClickListener is called on null.
 */
package com.pelnetia.tsc.view.fragment;

class MessageOptionsInitializer implements Runnable {
	final MessageSettingFragment owner;

	MessageOptionsInitializer(MessageSettingFragment frg) {
		owner = frg;
	}

	@Override
	public void run() {
		// “是否接收消息”设置选项
		owner.receiveMsgBox.setOnClickListener(new ReceiveMsgClickListener(this));
		
		// “是否提示消息”设置选项
		owner.notifyMsgBox.setOnClickListener(new NotifyMsgClickListener(this));
		
		// “是否接收全国求购”设置选项
		owner.buyInCountryBox.setOnClickListener(new BuyInCountryClickListener(this));
	}
}
