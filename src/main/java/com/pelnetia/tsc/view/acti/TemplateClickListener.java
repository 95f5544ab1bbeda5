/*
 * Click handler that opens the business-template list in selection mode with request code 8, then
 * shows a short toast about opening templates.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;

class TemplateClickListener implements View.OnClickListener {

	final ViewSetupRunnable parent;
	
	TemplateClickListener(ViewSetupRunnable parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {

		final Intent intent=new Intent(parent.activity.activity,GuideBizTemplateListActivity.class);
		// With this flag set, the list is opened to pick a template rather than to browse.
		intent.putExtra("com.pelnetia.tsc.AEKI_TEMPLATE_LIST_SELECT_MODE", true);
		// The activity's onActivityResult must handle request code 8 to receive the chosen
		// template.
		parent.activity.activity.startActivityForResult(intent,
				8);
		AppUtils.showToastByIdShort(parent.activity.activity, R.string.content_open_biz_template);
		
	}

}
