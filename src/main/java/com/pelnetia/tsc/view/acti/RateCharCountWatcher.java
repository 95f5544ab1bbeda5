/*
 * After each edit, writes the remaining count into the remark view: 120 minus the trimmed length
 * of rateInput, followed by contentWord, so 30 trimmed characters show 90.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.text.TextWatcher;

class RateCharCountWatcher implements TextWatcher
{
	final RateTextInitRunnable parent;
	
	RateCharCountWatcher(RateTextInitRunnable p)
	{
		parent = p;
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		//每次事件变化都刷新当前剩余可用字符
		parent.activity.rateRemark.setText(String.valueOf(120 - parent.activity.rateInput.getText().toString().trim().length()) + parent.activity.contentWord);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}
}
