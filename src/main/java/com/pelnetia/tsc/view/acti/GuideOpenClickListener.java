/*
 * Opens GuideSpaceActivity for the guide whose id is stored as the clicked view's tag.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class GuideOpenClickListener implements View.OnClickListener {

	final GuideLinkInitializer2 initializer;

	GuideOpenClickListener(GuideLinkInitializer2 initializer) {
		this.initializer = initializer;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer: a null tag fails on unboxing and any other type fails the
		// cast, both before the activity starts.
		int guideId = (Integer) v.getTag();

		Intent intent = new Intent(initializer.activity.activity, GuideSpaceActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", guideId);
		initializer.activity.activity.startActivity(intent);
	}

}
