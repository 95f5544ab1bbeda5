/*
 * Click handler that UnrateReplyAdapter puts on an unrated row's rating area. It opens
 * RateActivity with the bound BizNotice's id as the first-reply id extra, using the adapter's
 * activity to start it.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class RateClickListener implements View.OnClickListener {

    final UnrateReplyAdapter adapter;

    private final BizNotice item;

    RateClickListener(UnrateReplyAdapter adapter, BizNotice item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.activity,
                                   RateActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", item.id);
        adapter.activity.activity.startActivity(intent);
    }
}
