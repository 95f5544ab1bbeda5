package com.pelnetia.tsc.view.acti;

import android.view.View;

class ApproveButtonClickListener implements View.OnClickListener {
    final GuideMemberAdapter adapter;
    private final int position;

    private final MemberViewHolder holder;

    ApproveButtonClickListener(GuideMemberAdapter adapter, int position,
                               MemberViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads holder.entry at click time; getView resets it on every bind, so it matches the
        // row.
        adapter.activity.showApproveDialog(position, holder.entry);
    }
}
