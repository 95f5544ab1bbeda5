/*
 * Per-row cache for the unsynced list: the two text views found once at inflation, and the
 * BizNotice the row currently shows.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

class UnsyncViewHolder2 {
	public TextView timeView;
	public TextView infoView;
	public BizNotice item;
	final GuideFirstReplyListUnsyncActivity activity;

	UnsyncViewHolder2(GuideFirstReplyListUnsyncActivity activity) {
		this.activity = activity;
	}
}
