/*
 * Long-pressing a template row shows a delete confirmation dialog. The confirm button hands the
 * pressed position to DeleteItemConfirmListener, and the other button only dismisses the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;

class BizTemplateItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BizTemplateListInitTask owner;
	
	BizTemplateItemLongClickListener(BizTemplateListInitTask b){
		owner = b;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		new AlertDialog.Builder(owner.activity.activity)
		   .setIcon(R.drawable.ic_help).setTitle(R.string.title_confirm_delete)
		   .setNegativeButton(R.string.btn_confirm, new DeleteItemConfirmListener(this, position))
		   .setPositiveButton(R.string.btn_cancel, new DeleteItemCancelListener(this)).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
