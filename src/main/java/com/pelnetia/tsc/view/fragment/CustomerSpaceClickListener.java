/*
 * Opens CustomerSpaceActivity for the sender of the message captured when the row was bound. It
 * passes senderId as the customer-id extra and reaches the activity through
 * callback.adapter.fragment.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.acti.CustomerSpaceActivity;
import com.pelnetia.tsc.view.other.Message2;

class CustomerSpaceClickListener implements View.OnClickListener {

    final ItemImageLoadCallback callback;
    private final Message2 item;

    CustomerSpaceClickListener(ItemImageLoadCallback callback, Message2 item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(callback.adapter.fragment.activity,
                CustomerSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", item.senderId);
        callback.adapter.fragment.activity.startActivity(intent);
    }
}
