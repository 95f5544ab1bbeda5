/*
 * Supplies the rows of the business template list in GuideBizTemplateListActivity. Each row is
 * bound to one BizNotice through a view holder cached on the row. The activity provides the
 * labels, the placeholder icon, the image helper and the host context. Callers change the list
 * through removeItem and addItems and must then call notifyDataSetChanged themselves, as
 * DeleteBizTemplateTask does after a delete.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class BizTemplateAdapter extends BaseAdapter {
	
	final GuideBizTemplateListActivity activity;
	
	/**
	 * Raw list shared by reference with the constructor's caller; elements are expected to be
	 * BizNotice, since getView and addItems cast them without checks.
	 */
	private List items;
	
	public BizTemplateAdapter(GuideBizTemplateListActivity ba, Context context
	,ArrayList items){
		activity = ba;
		this.items = items;
	}
	
	public void removeItem(int position){
		items.remove(position);
	}
	
	public void addItems(ArrayList items){
		for(BizNotice n :(ArrayList<BizNotice>)items){
			this.items.add(n);
		}
		
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift whenever removeItem drops an earlier row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BizNotice bizTemplate = (BizNotice) items.get(position);
		BizTemplateViewHolder bizViewHolder = null;
		// With no row to recycle, inflate one and store a holder with its child views as the tag,
		// so recycled rows skip the findViewById calls.
		if(convertView == null){
			convertView = LayoutInflater.from(activity.activity).inflate(R.layout.adap_listview_common, null);
			bizViewHolder = new BizTemplateViewHolder(activity);
			bizViewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			bizViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_1);
			bizViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_2);
			bizViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(bizViewHolder);
		}else{
			bizViewHolder = (BizTemplateViewHolder) convertView.getTag();
		}
		bizViewHolder.bizTemplate = bizTemplate;
		 if (!TextUtils.isEmpty(bizTemplate.firstPicUrl)) {
			 BitmapUtils.setImage(bizViewHolder.picView, null, 3, bizTemplate.firstPicUrl
					 												, activity.activity, activity.helper, bizTemplate.firstPicUrl, null);
		 } else {
			 // The placeholder is set explicitly so that a recycled row does not keep the previous
			 // item's picture.
			 bizViewHolder.picView.setImageDrawable(activity.icon);
		 }
		 bizViewHolder.titleView.setText(activity.labelGoodsDesc + activity.markColon +bizTemplate.info);
		 bizViewHolder.priceView.setText(activity.labelOfferPrice + activity.markColon +bizTemplate.minPrice);
		 bizViewHolder.timeView.setText(AppUtils2.formatTimestamp(bizTemplate.createTime, "\u66f4\u65b0\u65f6\u95f4\r\n\r\nMM\u6708dd\u65e5 HH\u70b9mm\u5206"));
		return convertView;
	
	}
	
	

}
