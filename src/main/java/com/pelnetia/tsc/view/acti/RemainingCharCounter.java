/*
 * Text watcher that shows, after each edit, how many of 120 characters remain in the goods
 * description.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.text.TextWatcher;

class RemainingCharCounter implements TextWatcher {
	
	final WantBuyViewBinder parent;
	
	RemainingCharCounter(WantBuyViewBinder parent) {
		this.parent = parent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// The count uses the trimmed text, so leading and trailing spaces are not counted.
		// Example: 20 trimmed characters give 120 - 20 = 100, which is then combined with
		// wordUnit. Past 120 characters the number goes negative.
		parent.activity.goodsDescRemainView.setText(String.valueOf(
				120 - parent.activity.goodsDescEdit.getText().toString().trim().length() + parent.activity.wordUnit));
	}
}
