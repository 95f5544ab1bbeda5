/*
 * Submits the shop form by calling CreateShopFragment.submit on each click.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {

	final CreateShopFragment shopFragment;

	SubmitClickListener2(CreateShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		shopFragment.submit();
	}

}
