/*
 * Filter for MallAdapter that ignores the typed constraint and republishes the adapter's full mall
 * list, so every server result stays visible.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.Filter;

import java.util.List;

class MallFilter extends Filter {

	final MallAdapter adapter;

	MallFilter(MallAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		synchronized (adapter.lock) {
			results.values = adapter.malls;
			results.count = adapter.malls.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// An empty list invalidates the dropdown rather than just refreshing it.
		adapter.filteredMalls = (List) results.values;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
