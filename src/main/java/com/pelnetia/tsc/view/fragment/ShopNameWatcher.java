/*
 * Starts a server search each time the user edits the shop name. It skips edits made by choosing a
 * suggestion, edits while offline, and edits that empty the box.
 */
package com.pelnetia.tsc.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelnetia.tsc.util.NetworkUtil;

class ShopNameWatcher implements TextWatcher {

	final SearchShopFragment fragment;
	
	ShopNameWatcher(SearchShopFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//在为AutoComplete插入选中的候选词条时，会调用此方法，此处必须进行if判断，
		//否则会引起候选词条的再次显示（造成不符合需求和逻辑的效果）
		if(this.fragment.shopNameView.isPerformingCompletion()) {
			return;
		}
		
		//如果网络不可用，则直接忽略用户的"联想"操作
		if(!NetworkUtil.checkNetwork(this.fragment.activity)) {
			return;
		}
		
		//如果用户输入内容为空，则直接忽略用户的"联想"操作
		if( TextUtils.isEmpty(s.toString()) ) {
			// The emptiness test uses the untrimmed text, so input of only spaces still searches,
			// with an empty name after trimming.
			return;
		}
		
		//先隐藏候选列表
		this.fragment.shopNameView.dismissDropDown();
		//去掉输入的店铺名称前后的空白字符，然后进行搜索匹配
		this.fragment.searchShops(s.toString().trim());
	}

}
