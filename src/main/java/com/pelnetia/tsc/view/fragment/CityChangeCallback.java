/*
 * Callback that CityPostRunnable hands to BitmapUtils.setImage; when its onKeyboardShown hook
 * fires, the city picture fades in again.
 */
package com.pelnetia.tsc.view.fragment;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class CityChangeCallback extends SimpleKeyboardListener {

	final CityPostRunnable runnable;
	
	CityChangeCallback(CityPostRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onKeyboardShown() {
		// Clearing the animation before starting it restarts the fade from transparent, even if an
		// earlier fade is still running.
		super.onKeyboardShown();
		//动画渐现
		this.runnable.item.task.fragment.imageView.clearAnimation();
		this.runnable.item.task.fragment.imageView.startAnimation(this.runnable.item.task.fragment.fadeAnimation);
	}
	
}
