/*
 * Opens the first-reply detail screen for a tapped row, passing the notice id read from the row's
 * FirstReplyViewHolder tag.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener2 implements AdapterView.OnItemClickListener {

    final ListenerSetupRunnable owner;

    ReplyItemClickListener2(final ListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag set in FirstReplyAdapter.getView identifies the item, so the position argument
        // is not needed.
        final FirstReplyViewHolder holder = (FirstReplyViewHolder) view.getTag();
        final Intent intent = new Intent(owner.owner.activity,
                GuideFirstReplyRActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", holder.item.id);
        owner.owner.activity.startActivity(intent);
    }

}
