/*
 * Click handler for dialog buttons that closes the dialog on any press.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	
	DismissDialogListener2(LoginActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		//关闭当前弹出窗口
		dialog.dismiss();
	}
}
