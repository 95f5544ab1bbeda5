/*
 * List adapter for unsynced replies that shows each BizNotice as a two-line time and a shortened
 * info text. It keeps the list passed to its constructor rather than a copy, so clear and addItems
 * change the caller's list too, and neither method notifies the list view itself. Rows are
 * recycled through an UnsyncViewHolder2 kept in each view's tag.
 */
package com.pelnetia.tsc.view.acti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class UnsyncListAdapter3 extends BaseAdapter {

	final GuideFirstReplyListUnsyncActivity activity;
	private List items;

	public UnsyncListAdapter3(GuideFirstReplyListUnsyncActivity activity, Context context, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public void clear() {
		items.clear();
	}

	public void addItems(ArrayList data) {
		// Every element must be a BizNotice; anything else throws ClassCastException inside the
		// loop, after earlier elements have already been added.
		for (BizNotice item : (ArrayList<BizNotice>) data)
			items.add(item);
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
		// Ids are just positions, so they do not stay with an item across clears or reloads.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BizNotice item = (BizNotice) items.get(position);

		UnsyncViewHolder2 holder = null;
		// A new row is inflated only when there is no view to recycle, and its holder goes into
		// the tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.activity).inflate(
					R.layout.adap_listview_unsync_common, null);
			holder = new UnsyncViewHolder2(activity);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_1);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (UnsyncViewHolder2) convertView.getTag();
		}

		// Reassigned on every bind so that a recycled holder points at the row now shown.
		holder.item = item;

		// The pattern's only comma is replaced by a line break below, putting the date and the
		// time on separate lines.
		String pattern = "MM月dd日,HH点mm分";
		holder.timeView.setText(AppUtils2.formatTimestamp(item.createTime, pattern)
				.replace(",", "\r\n"));

		holder.infoView.setText(AppUtils2.truncateWithEllipsis(item.info, 13,
				true, true));

		return convertView;
	}

}
