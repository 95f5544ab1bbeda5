/*
 * Opens GuideSpaceActivity for the guide whose id is stored as the clicked view's tag.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class GuideItemClickListener implements View.OnClickListener {
	
	final GuideListInitializer parent;
	
	GuideItemClickListener(GuideListInitializer parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a non-null Integer: another tag type throws ClassCastException, and a
		// null tag throws NullPointerException on unboxing.
		int guideId 							= (Integer) v.getTag();
		Intent intent 							= new Intent(parent.activity.context, GuideSpaceActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", guideId);
		parent.activity.context.startActivity(intent);
	}
}
