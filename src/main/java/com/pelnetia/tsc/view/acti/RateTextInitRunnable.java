/*
 * Attaches the remaining-character watcher to the rate input, passing itself so the watcher can
 * reach the activity.
 */
package com.pelnetia.tsc.view.acti;

class RateTextInitRunnable implements Runnable 
{
	final RateActivity activity;
	
	RateTextInitRunnable(RateActivity act)
	{
		activity = act;
	}
	
	public void run() 
	{
		//设置文本变化监听事件监听器
		activity.rateInput.addTextChangedListener(
			new RateCharCountWatcher(this)
		);
    }
};
