package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class CustomerClickListener implements View.OnClickListener {

    final ImageLoadCallback3 callback;
    private final BizNotice achievement;

    CustomerClickListener(ImageLoadCallback3 callback, BizNotice achievement) {
        this.callback = callback;
        this.achievement = achievement;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(callback.adapter.owner.activity, CustomerSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", achievement.customerId);
        callback.adapter.owner.activity.startActivity(intent);
    }
}
