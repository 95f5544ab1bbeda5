/*
 * Clears every selected row, passes the selection left after clearRows to onGoodsClassSelected
 * without validation, then closes the dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class GoodsClassClearListener implements View.OnClickListener {
	final ClassSelectDialogBase owner;

	GoodsClassClearListener(ClassSelectDialogBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.selector.clearRows();
		owner.onGoodsClassSelected(owner.selector.getSelectedGCIdsStr(), owner.selector.getSelectedGCNameList());
		owner.dialog.dismiss();
	}
}
