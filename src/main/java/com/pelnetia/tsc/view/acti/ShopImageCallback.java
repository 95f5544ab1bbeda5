/*
 * Keyboard-shown listener handed to the shop image loader; it forwards the event only to its
 * superclass.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ShopImageCallback extends SimpleKeyboardListener
{
	final ShopInMallAdapter adapter;
	
	ShopImageCallback(ShopInMallAdapter ada)
	{
		adapter = ada;
	}

	@Override
	public void onKeyboardShown() 
	{
		//通知父类
		super.onKeyboardShown();
	}
}
