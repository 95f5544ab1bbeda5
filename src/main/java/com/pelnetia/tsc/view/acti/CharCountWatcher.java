/*
 * After each edit, updates the description counter with how many of 120 characters remain.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

	final BizTemplateInitTask owner;
	
	CharCountWatcher(BizTemplateInitTask bt){
		owner = bt;
	}
	
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// Subtraction happens before the unit is appended: 20 trimmed characters show 100 plus the
		// unit, and more than 120 characters give a negative number.
		owner.activity.goodsDescCounter.setText(120 - owner.activity.goodsDescInput.getText().toString().trim().length()+owner.activity.countUnit);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

}
