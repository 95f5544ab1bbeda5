/*
 * Confirm button of the picture-delete dialog; removes the tapped picture view and its path from
 * the form.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
	private final int position;
	private final View view;
	final DeleteClickListener parent;
	
	ConfirmDeleteListener2(DeleteClickListener parent, View view,
						  int position) {
		this.parent = parent;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.picListLayout.removeView(view);
		// Once the last picture view is gone, the whole picture strip is hidden rather than left
		// empty.
		if (parent.activity.picListLayout.getChildCount() == 0) {
			parent.activity.hlsPicsView.setVisibility(View.GONE);
		}
		parent.activity.picPaths.remove(position);
		
		dialog.dismiss();
	}
}
