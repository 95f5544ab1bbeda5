/*
 * Opens the customer space screen for a notice, passing its customer id as an extra; the activity
 * is reached through the image callback, then its adapter, then the list activity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class CustomerOpenListener implements View.OnClickListener {

    final ImageLoadCallback2 owner;
    private final BizNotice item;

    CustomerOpenListener(final ImageLoadCallback2 owner,
                         final BizNotice item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.owner.owner.activity, CustomerSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", item.customerId);
        owner.owner.owner.activity.startActivity(intent);
    }

}
