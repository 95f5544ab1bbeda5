/*
 * Row-tap handler for the guide reply list. It reads the BizNotice that GuideListAdapter stored in
 * the tapped row's holder and opens GuideFirstReplyRActivity with that item's id as the
 * first-reply id extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GuideReplyItemClickListener implements AdapterView.OnItemClickListener {

    final CustomerListGuideReply4OneActivity activity;

    GuideReplyItemClickListener(CustomerListGuideReply4OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // GuideListAdapter.getView sets the row tag, so the holder's item matches the tapped row.
        GuideViewHolder holder = (GuideViewHolder) view.getTag();
        Intent intent = new Intent(activity.activity,
                                   GuideFirstReplyRActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", holder.item.id);
        activity.activity.startActivity(intent);
    }
}
