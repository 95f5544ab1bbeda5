/*
 * Caches one unsynced row's time and text views and the notice it currently shows, so recycled
 * rows skip view lookups.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class UnsyncViewHolder {

	public TextView timeView;
	public TextView contentView;

	public BizNotice item;

	final CustomerWantBuyListUnsyncActivity activity;

	UnsyncViewHolder(CustomerWantBuyListUnsyncActivity activity) {
		this.activity = activity;
	}

}
