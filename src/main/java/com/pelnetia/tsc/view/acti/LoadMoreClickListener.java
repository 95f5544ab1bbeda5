/*
 * Load-more button handler that asks the list activity for more templates through
 * searchTemplates(true).
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

	final BizTemplateListInitTask owner;
	
	LoadMoreClickListener(BizTemplateListInitTask b){
		owner = b;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.activity.searchTemplates(true);
	}

}
