/*
 * Per-row holder kept in a suggestion row's tag, pairing the row's TextView with the shop it
 * currently shows.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.ShopInfo;

class SuggestionViewHolder {

	final SearchShopFragment fragment;
	
	/**
	 * 店铺信息
	 */
	public ShopInfo shop;
	
	/**
	 * 供显示的联想词条View
	 */
	public TextView nameView;
	
	SuggestionViewHolder(SearchShopFragment fragment) {
		this.fragment = fragment;
	}
	
}
