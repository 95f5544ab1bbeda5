/*
 * Load-more button handler that asks the list activity to load again through
 * loadWantBuyList(false), without changing pageIndex.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
	
	final WantBuyListListenerInstaller parent;
	
	ReloadClickListener2(WantBuyListListenerInstaller parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.loadWantBuyList(false);
	}
}
