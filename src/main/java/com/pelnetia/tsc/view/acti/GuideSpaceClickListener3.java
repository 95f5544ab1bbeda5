package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

/**
 * Opens GuideSpaceActivity for one member, passing its id under the AEKI_GUIDE_ID extra.
 */
class GuideSpaceClickListener3 implements View.OnClickListener {
    final MemberImageLoadCallback callback;
    private final UserInfo entry;

    GuideSpaceClickListener3(MemberImageLoadCallback callbackForImageChange, UserInfo entry) {
        this.callback = callbackForImageChange;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Reaches the context through the callback and adapter.
        Intent intent = new Intent(callback.adapter.activity.context, GuideSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", entry.id);
        callback.adapter.activity.context.startActivity(intent);
    }
}
