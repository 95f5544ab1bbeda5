/*
 * Backs the mall-name auto-complete dropdown with server results, one TextView row per
 * SimpleIdNameItem. MallFilter swaps the shown list under the shared lock, and each row's
 * ItemHolder keeps its item so MallItemClickListener can read the mall id.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.SimpleIdNameItem;

import java.util.ArrayList;
import java.util.List;

class MallAdapter extends BaseAdapter implements Filterable {

	final SearchMallFragment owner;
	List filteredMalls;
	/**
	 * Guards MallFilter's reads of malls, which run on the filter's worker thread.
	 */
	final Object lock;
	List malls;
	private Filter filter;

	public MallAdapter(SearchMallFragment owner, Context context, ArrayList results) {
		this.owner = owner;
		this.malls = results;
		this.filteredMalls = malls;
		this.lock = new Object();
	}

	@Override
	public int getCount() {
		return filteredMalls.size();
	}

	@Override
	public Filter getFilter() {
		if (this.filter == null) {
			this.filter = new MallFilter(this);
		}
		return this.filter;
	}

	@Override
	public Object getItem(int position) {
		// Returning the name rather than the item makes the auto-complete fill the field with the
		// mall name once a row is chosen.
		SimpleIdNameItem item = (SimpleIdNameItem) filteredMalls.get(position);
		return item.name;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SimpleIdNameItem item = (SimpleIdNameItem) filteredMalls.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(owner.activity).inflate(R.layout.adap_auto_complete, null);
			holder = new ItemHolder(owner);
			// The inflated row layout is used itself as the TextView, so its root must be a
			// TextView.
			holder.titleView = (TextView) view;
			view.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The holder's item is reset on every call, since a recycled row still carries the holder
		// of an earlier position.
		holder.extra = item;
		holder.titleView.setText(item.name);
		return holder.titleView;
	}

}
