/*
 * Caches one reply row's views and the message shown in it; the long-press handler reads item from
 * the holder stored as the row's tag.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.Message2;

class ReplyItemViewHolder {
	ImageView avatar;
	TextView timeText;
	TextView titleText;
	TextView contentText;

	ImageView letterIcon;
	ImageView markIcon;
	ImageView thirdIcon;

	Message2 item;
	
	final ReplyListFragment owner;

	ReplyItemViewHolder(ReplyListFragment owner) {
		this.owner = owner;
	}
	
}
