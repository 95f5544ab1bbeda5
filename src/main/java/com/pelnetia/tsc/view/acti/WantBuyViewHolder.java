/*
 * Caches one want-buy row's views and the notice it currently shows. WantBuyListAdapter fills it
 * when the row is first inflated and reuses it when the row is recycled.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class WantBuyViewHolder {

	public TextView nameView;
	public TextView infoView;
	public LinearLayout hasReplyLayout;
	public LinearLayout noReplyLayout;
	public TextView replyCountView;
	public TextView createTimeView;
	public ImageView statusIcon;
	public ImageView scopeIcon;

	public BizNotice item;

	final CustomerWantBuyListActivity activity;

	WantBuyViewHolder(CustomerWantBuyListActivity activity) {
		this.activity = activity;
	}

}
