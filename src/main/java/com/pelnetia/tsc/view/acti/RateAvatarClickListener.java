/*
 * Opens CustomerSpaceActivity for the rating's author when the avatar is tapped. It passes
 * item.id, which RateListTask fills from customer_id, under the customer-id extra, and uses the
 * adapter's owning activity as the context.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.DetailedItem;

class RateAvatarClickListener implements View.OnClickListener {
    final RateViewCallback callback;
    private final DetailedItem item;

    RateAvatarClickListener(final RateViewCallback rateviewcallback, final DetailedItem shop) {
        callback = rateviewcallback;
        item = shop;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(callback.adapter.activity.activity, CustomerSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", item.id);
        callback.adapter.activity.activity.startActivity(intent); 
    }
    
}
