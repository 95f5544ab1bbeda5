/*
 * Cancel button handler that closes the dialog without calling onGoodsClassSelected, so no
 * selection is reported.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class GoodsClassDismissListener implements View.OnClickListener {
	final ClassSelectDialogBase owner;

	GoodsClassDismissListener(ClassSelectDialogBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
