/*
 * Caches a template row's child views and the BizNotice currently bound to it; BizTemplateAdapter
 * stores the holder as the row's tag.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class BizTemplateViewHolder{
	
	final GuideBizTemplateListActivity activity;
	
	ImageView picView;
	
	 TextView titleView;
	 
	 TextView priceView;
	 
	 TextView timeView;
	 
	 public BizNotice bizTemplate;

	BizTemplateViewHolder(GuideBizTemplateListActivity ba){
		activity = ba;
	}
}
