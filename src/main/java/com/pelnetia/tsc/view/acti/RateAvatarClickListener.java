package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.RateItem;

class RateAvatarClickListener implements View.OnClickListener {
    final RateViewCallback callback;
    private final RateItem item;

    RateAvatarClickListener(final RateViewCallback rateviewcallback, final RateItem shop) {
        callback = rateviewcallback;
        item = shop;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(callback.adapter.activity.context, CustomerSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", item.id);
        callback.adapter.activity.context.startActivity(intent); 
    }
    
}
