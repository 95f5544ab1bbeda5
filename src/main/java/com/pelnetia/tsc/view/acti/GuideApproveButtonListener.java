/*
 * Approve button handler: it asks the activity to approve, then right away requests the guide list
 * again through loadGuideList.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class GuideApproveButtonListener implements View.OnClickListener {
    final GuideApproveInitRunnable parent;

    GuideApproveButtonListener(GuideApproveInitRunnable owner) {
        parent = owner;
    }

    @Override
    public void onClick(View view) {
        parent.activity.onApproveClick();
        parent.activity.loadGuideList();
    }
}
