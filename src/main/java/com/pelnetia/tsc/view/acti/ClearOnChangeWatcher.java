/*
 * Clears the password field when the trimmed username text actually changes: beforeTextChanged and
 * onTextChanged record the trimmed text around each edit, and afterTextChanged compares the two
 * snapshots.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearOnChangeWatcher implements TextWatcher
{
	final LoginInitRunnable parent;
	
	ClearOnChangeWatcher(LoginInitRunnable p)
	{
		parent = p;
		previousText = "";
		currentText = "";
	}

	private String previousText;
	private String currentText;

	@Override
	public void afterTextChanged(Editable s) 
	{
		//把上次输入的数据信息清空
		if(!TextUtils.isEmpty(currentText) //除了刚初始化textview时主动触发的那一次
				&& !TextUtils.equals(currentText, previousText))
		{
			// Because both snapshots are trimmed, adding only surrounding spaces, such as "bob" to
			// "bob ", keeps the password, and a field emptied to blank also keeps it.
			parent.activity.passwordEdit.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
    	String text = s.toString().trim(); //删除空白符
		previousText = text;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		String text = s.toString().trim(); //删除空白符
		currentText = text;
	}
}
