/*
 * Posted to the selector so it runs after layout: it loads the selector's data, then gives the
 * selector its parent's measured width and passes -1 as the height.
 */
package com.pelnetia.tsc.view.fragment;

import android.widget.LinearLayout;

import com.pelnetia.tsc.util.AppUtils2;

class GoodsClassSelectorLayoutTask implements Runnable {
	final ClassSelectDialogBase owner;

	GoodsClassSelectorLayoutTask(ClassSelectDialogBase owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.selector.prepareData();
		int widthParent = ((LinearLayout) owner.selector.getParent())
				.getWidth();
		// 宽度与父布局一致
		AppUtils2.setViewSize(owner.selector, widthParent, -1);
	}
}
