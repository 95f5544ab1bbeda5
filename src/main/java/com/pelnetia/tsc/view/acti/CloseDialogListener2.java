/*
 * Dialog action that deletes the saved draft of notice type 3, then dismisses the dialog and
 * finishes the activity, returning to the previous screen.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class CloseDialogListener2 implements DialogInterface.OnClickListener {

	final GuideLimitSellCActivity activity;
	
	CloseDialogListener2(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 清空草稿
		// 回到前一页
		TscDbAccess.deleteDraftBizNotice(activity.activity,
				3);
		dialog.dismiss();
		activity.finish();

	}

}
