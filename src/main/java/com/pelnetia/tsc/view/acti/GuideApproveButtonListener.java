package com.pelnetia.tsc.view.acti;

import android.view.View;

class GuideApproveButtonListener implements View.OnClickListener {
    final GuideApproveInitRunnable parent;

    GuideApproveButtonListener(GuideApproveInitRunnable paramGuideApproveInitRunnable) {
        parent = paramGuideApproveInitRunnable;
    }

    @Override
    public void onClick(View paramView) {
        parent.activity.onApproveClick();
        parent.activity.loadGuideList();
    }
}
