/*
 * Cancel button of the picture delete dialog; it only dismisses the dialog and leaves the picture
 * and its entry untouched.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final BizTemplateDeleteClickListener owner;
	
	DeleteCancelListener(BizTemplateDeleteClickListener o){
		owner = o;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		
	}

}
