/*
 * Opens GuideSpaceActivity for the guide of the notice captured at construction. It passes that
 * notice's guideId as an extra and starts the screen from the activity reached through the owning
 * binder.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.BizNotice;

class OpenGuideSpaceListener implements View.OnClickListener {

	final GuideSpaceBinder owner;
	private final BizNotice info;

	OpenGuideSpaceListener(GuideSpaceBinder owner, BizNotice info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity.activity,
				GuideSpaceActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", info.guideId);
		owner.activity.activity.startActivity(intent);
	}

}
