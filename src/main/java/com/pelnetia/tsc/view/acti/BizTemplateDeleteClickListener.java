/*
 * Asks for confirmation before removing one chosen picture from GuideBizTemplateCActivity. The
 * view and position captured at construction go to DeleteConfirmListener, which does the removal,
 * while DeleteCancelListener only closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class BizTemplateDeleteClickListener implements View.OnClickListener {

	final GuideBizTemplateCActivity activity;
	
	private final View view;
	private final int position;
	
	BizTemplateDeleteClickListener(GuideBizTemplateCActivity ba, View v, int pos){
		activity = ba;
		view = v;
		position = pos;
	}

	
	@Override
	public void onClick(View arg0) {
		DialogBuilder db = new DialogBuilder(activity.context);
		db.setContent(activity.getString(R.string.title_confirm_delete));
		db.setPositiveButton(activity.getString(R.string.btn_confirm), new DeleteConfirmListener(this, view, position));
		db.setNegativeButton(activity.getString(R.string.btn_cancel),new DeleteCancelListener(this)).create().show();
	}

}
