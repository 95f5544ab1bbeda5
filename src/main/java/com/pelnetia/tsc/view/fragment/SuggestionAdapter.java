/*
 * Adapter behind the shop-name autocomplete: it shows a ShopInfo list through a filter that passes
 * every item, and tags each row with a holder so a click can recover the shop.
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
import com.pelnetia.tsc.view.other.ShopInfo;

import java.util.ArrayList;
import java.util.List;

class SuggestionAdapter extends BaseAdapter implements Filterable {

	final SearchShopFragment fragment;
	
	List items;
	
	/**
	 * Starts as the same list object as items; SuggestionFilter later replaces it with its result.
	 */
	List visibleItems;
	
	private Filter filter;
	
	/**
	 * Guards reads of items during filtering, which Filter runs on a worker thread.
	 */
	final Object lock;
	
	public SuggestionAdapter(SearchShopFragment fragment, Context context, ArrayList items) {
		this.fragment = fragment;
		
		//源数据列表，动态筛选等操作时，不能修改原始数据
		this.items = items;
		//显示在下拉界面中的列表
		this.visibleItems = this.items;
		
		//Locks filtering operations
		this.lock = new Object();
	}
	
	@Override
	public int getCount() {
		return this.visibleItems.size();
	}

	@Override
	public Filter getFilter() {
		if (this.filter == null) {
			this.filter = new SuggestionFilter(this);
		}
        return this.filter;
	}

	@Override
	public Object getItem(int position) {
		return this.visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        
		ShopInfo si = (ShopInfo) this.visibleItems.get(position);

		// A recycled row keeps its holder in its tag, so only new rows are inflated and given a
		// holder; the layout root must be a TextView.
		if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.adap_auto_complete, null);
            
            SuggestionViewHolder tmpHolder = new SuggestionViewHolder(this.fragment);
            
            tmpHolder.nameView = (TextView) convertView;
            convertView.setTag(tmpHolder);
		}
		
		SuggestionViewHolder holder = (SuggestionViewHolder) convertView.getTag();
		holder.shop = si;
		holder.nameView.setText(si.name);
		
        // nameView is convertView itself, so this returns the recycled or newly inflated row.
        return holder.nameView;
	}
	
}
