/*
 * Handles taps on the template list. In select mode it returns the tapped BizNotice to the caller
 * as the activity result; otherwise it opens the detail screen for that template's id.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.other.BizNotice;

class BizTemplateItemClickListener implements AdapterView.OnItemClickListener {
	
	final BizTemplateListInitTask owner;
	
	BizTemplateItemClickListener(BizTemplateListInitTask b){
		owner = b;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// ListView positions include header rows, so the header count is subtracted to get the
		// adapter index; with one header, tapped position 3 maps to item 2.
		BizNotice biz = (BizNotice) owner.activity.adapter
				  .getItem(position-owner.activity.listView.getHeaderViewsCount());
		  if(biz != null){
			  if(owner.activity.isSelectMode){
				 Intent intent = new Intent();
				  Bundle bundle = new Bundle();
				  bundle.putSerializable("com.pelnetia.tsc.AEKO_JSON_BIZ_TEMPLATE", biz);
				  intent.putExtras(bundle);
				  owner.activity.setResult(Activity.RESULT_OK, intent);
				  // finish() right after setResult delivers the chosen template to the activity
				  // that started this list.
				  owner.activity.finish();
			  }else{
				  Intent intent = new Intent(owner.activity.activity, GuideBizTemplateRActivity.class);
					intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_TEMPLATE_ID", biz.id);
					owner.activity.startActivity(intent);
			  }
		  }else{
			  AppUtils.showToastByIdLong(owner.activity.activity, R.string.content_biz_template_loading);
		  }
		
	}

}
