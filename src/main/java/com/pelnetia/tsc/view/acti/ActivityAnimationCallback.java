/*
 * When the keyboard is reported shown, plays the login activity's stored icon animation on its
 * icon view; no other keyboard event is overridden.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ActivityAnimationCallback extends SimpleKeyboardListener
{
	final LoginActivity activity;
	
	ActivityAnimationCallback(LoginActivity act)
	{
		activity = act;
	}

	@Override
	public void onKeyboardShown() 
	{
		//启动图标动画
		activity.iconView.startAnimation(activity.iconAnimation);
	}
}
