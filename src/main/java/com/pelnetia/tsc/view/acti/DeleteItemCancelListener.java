/*
 * Cancel button of the template delete dialog; it only dismisses the dialog, so the list and the
 * server stay unchanged.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DeleteItemCancelListener implements DialogInterface.OnClickListener {
	
	final BizTemplateItemLongClickListener owner;
	
	DeleteItemCancelListener(BizTemplateItemLongClickListener o){
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		
	}
}
