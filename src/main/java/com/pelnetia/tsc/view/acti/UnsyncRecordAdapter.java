/*
 * Backs the unsync activity's list view with BizNotice records, reusing row views through a
 * ViewHolder3 kept as each row's tag. The list passed to the constructor is held directly and
 * changed in place by clear and addRecords, so loaded pages pile up until cleared.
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

class UnsyncRecordAdapter extends BaseAdapter {
	final GuideLimitSellListUnsyncActivity activity;
	private List records;
	
	public UnsyncRecordAdapter(GuideLimitSellListUnsyncActivity activity, Context context,
			ArrayList records) {
		this.activity = activity;
		this.records = records;
	}
	
	public void clear() {
		this.records.clear();
	}
	
	public void addRecords(ArrayList recordList) {
		// Each element is cast to BizNotice as it is added, so an element of another type throws
		// here rather than in getView.
		for (Object record : recordList) {
			this.records.add((BizNotice) record);
		}
	}
	
	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when earlier records are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BizNotice record = (BizNotice) records.get(position);
		ViewHolder3 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.activity).inflate(
					R.layout.adap_listview_unsync_common, null);
			holder = new ViewHolder3(activity);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}
		// The record is set on every call, recycled row or not, so the holder always names the
		// row's current record for RecordItemClickListener.
		holder.record = record;
		
		// The timestamp's comma between date and time is replaced by a line break, showing the
		// date above the time.
		holder.timeView.setText(AppUtils2.formatTimestamp(record.createTime, "MM月dd日,HH点mm分").replace(",", "\r\n"));
		holder.contentView.setText(AppUtils2.truncateWithEllipsis(record.info,
                13, true, true));

		return convertView;
	}
}
