/*
 * Row-tap handler for the unrated first-reply list. It takes the BizNotice that UnrateReplyAdapter
 * stored in the tapped row's holder and opens GuideFirstReplyRActivity with that item's id as the
 * first-reply id extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    final CustomerListUnrateFirstReplyActivity activity;

    ReplyItemClickListener(CustomerListUnrateFirstReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // UnrateReplyAdapter.getView sets this tag, so every row carries its holder.
        UnrateViewHolder holder = (UnrateViewHolder) view.getTag();
        Intent intent = new Intent(activity.activity,
                                   GuideFirstReplyRActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", holder.item.id);
        activity.activity.startActivity(intent);
    }
}
