/*
 * Starts a server search for the mall name typed into the auto-complete, but only when the trimmed
 * text has actually changed.
 */
package com.pelnetia.tsc.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelnetia.tsc.util.NetworkUtil;

class MallNameTextWatcher implements TextWatcher {

	final SearchMallFragment owner;
	private String lastText;

	MallNameTextWatcher(SearchMallFragment owner) {
		this.owner = owner;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// Text set by picking a suggestion is skipped, and because of trimming, typing "abc" and
		// then "abc " compares equal and sends no query.
		if (!owner.mallNameView.isPerformingCompletion() && !TextUtils.equals(this.lastText, text)) {
			// 内容不相同时，才会触发查询
			// 如果是选择项导致文本变化，不应该触发查询
			if (NetworkUtil.checkNetwork(owner.activity) && !TextUtils.isEmpty(text)) {
				this.owner.mallNameView.dismissDropDown();
				this.owner.searchMall(s.toString().trim());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Saved before each edit so that afterTextChanged can compare the old and new trimmed
		// text.
		this.lastText = s.toString().trim();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
