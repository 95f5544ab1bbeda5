/*
 * Keyboard-shown handler reached through the username watcher chain; it clears any running icon
 * animation before starting it again, so the animation replays from its start.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ClearAnimationCallback extends SimpleKeyboardListener
{
	final UsernameCheckWatcher parent;
	
	ClearAnimationCallback(UsernameCheckWatcher p)
	{
		parent = p;
	}

	@Override
	public void onKeyboardShown() 
	{
		//停止当前动画
		parent.parent.activity.iconView.clearAnimation();
		
		//重新启动图标动画
		parent.parent.activity.iconView.startAnimation(parent.parent.activity.iconAnimation);
	}
}
