/*
 * Opens the guide space screen for the guide whose Integer id is the tag of the clicked view,
 * passing that id on as an intent extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class OpenGuideClickListener implements View.OnClickListener {

	final GuideLinkInitializer obj;

	OpenGuideClickListener(GuideLinkInitializer handler) {
		this.obj = handler;
	}

	@Override
	public void onClick(View v) {
		int guideId = (Integer) v.getTag();
		Intent intent = new Intent(obj.activity.activity,
				GuideSpaceActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", guideId);
		obj.activity.activity.startActivity(intent);
	}

}
