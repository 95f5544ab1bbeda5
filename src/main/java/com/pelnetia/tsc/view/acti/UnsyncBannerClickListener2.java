/*
 * Tapping the unsynced-records banner opens the unsynced first-reply list from the activity that
 * owns the counting task.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class UnsyncBannerClickListener2 implements View.OnClickListener {

    final UnsyncCountTask3 owner;

    UnsyncBannerClickListener2(final UnsyncCountTask3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner.owner.activity,
                GuideFirstReplyListUnsyncActivity.class);
        owner.owner.startActivity(intent);
    }

}
