/*
 * Attaches two username watchers, first the password clearer and then the icon loader, passing
 * itself so both can reach the login activity.
 */
package com.pelnetia.tsc.view.acti;

class LoginInitRunnable implements Runnable 
{
	final LoginActivity activity;
	
	LoginInitRunnable(LoginActivity act)
	{
		activity = act;
	}
	
	public void run() 
	{
		//设置文本变化监听器
		activity.usernameEdit.addTextChangedListener(
				new ClearOnChangeWatcher(this)
			);
		activity.usernameEdit.addTextChangedListener(
				new UsernameCheckWatcher(this)
		);
    }
};
