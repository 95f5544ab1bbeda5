/*
 * List adapter for the notices on the unsynced list screen. It works directly on the list passed
 * to its constructor, so clearItems and addItems change that same list. getView recycles rows
 * through an UnsyncViewHolder stored as the row tag. Each row shows the creation time on two lines
 * and the notice text shortened by AppUtils2.truncateWithEllipsis.
 */
package com.pelnetia.tsc.view.acti;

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

class UnsyncListAdapter extends BaseAdapter {

	private List items;

	final CustomerWantBuyListUnsyncActivity activity;

	public UnsyncListAdapter(CustomerWantBuyListUnsyncActivity activity,
			Context context, ArrayList entries) {
		this.activity = activity;
		this.items = entries;
	}

	public void clearItems() {
		items.clear();
	}

	public void addItems(ArrayList entries) {
		for (BizNotice info : (ArrayList<BizNotice>) entries) {
			items.add(info);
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
		// Ids are row positions, not notice ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final BizNotice notify = (BizNotice) items.get(position);

		UnsyncViewHolder holder;

		if (convertView == null) {// first time create

			convertView = LayoutInflater.from(activity.activity).inflate(
					R.layout.adap_listview_unsync_common, null);
			holder = new UnsyncViewHolder(activity);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_1);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);

			convertView.setTag(holder);

		} else {// already created view, use viewholder

			holder = (UnsyncViewHolder) convertView.getTag();

		}

		// The item is replaced on every bind because a recycled row still carries the notice it
		// showed before; ItemClickListener reads it from here.
		holder.item = notify;

		// The comma in the pattern marks where date and time split, and it is replaced by a line
		// break.
		holder.timeView.setText(AppUtils2.formatTimestamp(
				notify.createTime, "MM月dd日,HH点mm分").replace(",", "\r\n"));
		holder.contentView.setText(AppUtils2.truncateWithEllipsis(
				notify.info, 13, true, true));

		return convertView;
	}

}
