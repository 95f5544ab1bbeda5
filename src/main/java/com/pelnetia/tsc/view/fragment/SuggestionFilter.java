/*
 * Filter for SuggestionAdapter that ignores the constraint: performFiltering returns the full
 * list, and publishResults makes it the visible list.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.Filter;

import java.util.List;

class SuggestionFilter extends Filter {

	final SuggestionAdapter adapter;
	
	SuggestionFilter(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        
        synchronized (this.adapter.lock) {
            results.values = this.adapter.items;
            results.count = this.adapter.items.size();
        }
        
        return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.visibleItems = (List) results.values;
        
        // An empty result, such as a server reply with no shops, has count 0 and invalidates the
        // data set instead of reporting a change.
        if (results.count > 0) {
        	//通知观察者数据集已经发生改变
        	this.adapter.notifyDataSetChanged();
        } else {
            //通知观察者数据集已经失效
        	this.adapter.notifyDataSetInvalidated();
        }
	}
	
}
