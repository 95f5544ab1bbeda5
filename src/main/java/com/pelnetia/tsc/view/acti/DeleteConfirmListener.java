/*
 * Confirm button of the picture delete dialog: removes the thumbnail view, hides hlsPicsView once
 * no thumbnails remain, and drops the picture's entry from picUrls.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final BizTemplateDeleteClickListener owner;
	
	private final View view;
	private final int position;
	
	DeleteConfirmListener(BizTemplateDeleteClickListener o,View v , int p){
		owner = o;
		view = v ;
		position = p;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.activity.picListLayout.removeView(view);
		if (owner.activity.picListLayout.getChildCount() == 0) {
			owner.activity.hlsPicsView.setVisibility(View.GONE);
		}
		// The entry is removed by the position captured when the delete button was set up.
		owner.activity.picUrls.remove(position);
		arg0.dismiss();
		
	}

}
