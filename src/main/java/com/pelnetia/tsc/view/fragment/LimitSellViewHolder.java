/*
 * Holds the views of one list row so LimitSellAdapter can reuse them, along with the notice last
 * bound to the row, which getView compares to decide whether to rewrite the title.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class LimitSellViewHolder {

		private final LimitSellListFragment fragment;
		
		LimitSellViewHolder(LimitSellListFragment fragment) {
			this.fragment = fragment;
		}
		
	    ImageView picView;
		TextView titleView;
		TextView priceView;
		TextView timeView;
		ImageView shopLogoView;
		ImageView regionView;
		ImageView wantBuyView;

		BizNotice bizNotice;
	}
