/*
 * Turns a click on an autocomplete suggestion into a ShopSelectListener call, reading the shop
 * from the row's SuggestionViewHolder tag.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchShopFragment fragment;
	
	ShopItemClickListener(SearchShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(!(view instanceof TextView)) {
			throw new IllegalArgumentException(this.fragment.activity.getClass().getName()+"：传入的View必须是TextView！");
		}
		
		// Only rows built by SuggestionAdapter.getView carry this tag, and the fragment's listener
		// must already be set.
		SuggestionViewHolder holder = (SuggestionViewHolder) view.getTag();
		this.fragment.listener.onShopSelected(holder.shop.id, holder.shop.name);
	}

}
