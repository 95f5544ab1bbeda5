package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

class ApproveItemClickListener implements AdapterView.OnItemClickListener {
    final GuideApproveActivity activity;

    ApproveItemClickListener(GuideApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows come from GuideMemberAdapter, which stores a MemberViewHolder as each row's tag.
        MemberViewHolder holder = (MemberViewHolder) view.getTag();
        activity.showApproveDialog(position, holder.entry);
    }
}
