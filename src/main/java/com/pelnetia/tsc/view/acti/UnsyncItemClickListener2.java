/*
 * Opens GuideFirstReplyCActivity for a tapped unsynced row, passing the notice id read from the
 * row's UnsyncViewHolder2 tag as the unsync biz id extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UnsyncItemClickListener2 implements AdapterView.OnItemClickListener {

    final UnsyncListenerSetupRunnable owner;

    UnsyncItemClickListener2(final UnsyncListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final UnsyncViewHolder2 holder = (UnsyncViewHolder2) view.getTag();
        final Intent intent = new Intent(owner.owner.activity,
                GuideFirstReplyCActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", holder.item.id);
        owner.owner.startActivity(intent);
    }

}
