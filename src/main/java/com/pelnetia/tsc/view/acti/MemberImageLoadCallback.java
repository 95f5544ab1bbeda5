package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;
import com.pelnetia.tsc.view.other.UserInfo;

class MemberImageLoadCallback extends SimpleKeyboardListener {
    final GuideMemberAdapter adapter;
    private final MemberViewHolder holder;
    private final UserInfo entry;

    MemberImageLoadCallback(GuideMemberAdapter adapter, MemberViewHolder holder,
                            UserInfo entry) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.icon.setOnClickListener(new GuideSpaceClickListener3(this, entry));
    }
}
