/*
 * Watches the goods description input and updates a counter showing how many of its 120 characters
 * remain.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.text.TextWatcher;

class TextCounterWatcher implements TextWatcher {

	final ViewSetupRunnable parent;

	TextCounterWatcher(ViewSetupRunnable parent){
		this.parent = parent;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// The count uses the trimmed text from goodsDescInput rather than the Editable passed in.
		// For example, "  abc " gives 117 plus unitWord, and 130 characters give -10.
		parent.activity.goodsDescCounterView
				.setText(120
						- parent.activity.goodsDescInput.getText().toString().trim()
								.length()
						+ parent.activity.unitWord);
		
	}

}
