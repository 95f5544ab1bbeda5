/*
 * Confirm button handler. If the selector's id string fails the category check, a toast is shown
 * and the dialog stays open. Otherwise the ids and names are sent to onGoodsClassSelected and the
 * dialog closes.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;

class GoodsClassConfirmListener implements View.OnClickListener {
	final ClassSelectDialogBase owner;

	GoodsClassConfirmListener(ClassSelectDialogBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!InputValidator.isValidCategoryIds(owner.selector.getSelectedGCIdsStr())) {
			AppUtils.showToast(owner.activity, owner.activity.getString(R.string.err_select_goods_class));
		} else {
			// 回调一次选择信息
			owner.onGoodsClassSelected(owner.selector.getSelectedGCIdsStr(), owner.selector.getSelectedGCNameList());
			owner.dialog.dismiss();
		}
	}
}
