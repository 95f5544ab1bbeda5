/*
 * Thumbnail click handler created by UnrateImageLoadCallback. It opens GuideSpaceActivity for the
 * bound item's guide id, reaching the activity through the callback's adapter.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class UnrateGuideSpaceClickListener implements View.OnClickListener {

    final UnrateImageLoadCallback parent;

    private final BizNotice item;

    UnrateGuideSpaceClickListener(UnrateImageLoadCallback parent, BizNotice item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.adapter.activity.activity,
                                   GuideSpaceActivity.class);
        // The guide id is passed here, not the notice id.
        intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", item.guideId);
        parent.adapter.activity.activity.startActivity(intent);
    }
}
