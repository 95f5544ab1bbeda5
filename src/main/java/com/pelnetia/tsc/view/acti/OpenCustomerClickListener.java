/*
 * Opens the customer space screen for the customer whose Integer id is stored as the customer
 * picture's tag; a tag that is not an Integer makes the cast fail.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class OpenCustomerClickListener implements View.OnClickListener {

	final CustomerLinkInitializer obj;

	OpenCustomerClickListener(CustomerLinkInitializer handler) {
		this.obj = handler;
	}

	@Override
	public void onClick(View v) {
		int customerId = (Integer) obj.activity.customerPic.getTag();
		Intent intent = new Intent(obj.activity.activity,
				CustomerSpaceActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", customerId);
		obj.activity.activity.startActivity(intent);
	}
}
