/*
 * Long-pressing a row in the unsynced list shows a confirm-delete dialog. Its confirm button
 * passes the row position to BizItemDeleteListener, and its cancel button uses
 * DismissClickListener3.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class UnsyncItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final  UnsyncListInitTask owner;
	
	UnsyncItemLongClickListener(UnsyncListInitTask u){
		owner = u;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			final int position, long id) {
		DialogBuilder db = new DialogBuilder(owner.activity.activity);
		db.setContent(owner.activity.activity.getString(R.string.content_confirm_del));
			db.setPositiveButton(owner.activity.activity.getString(R.string.btn_confirm), new BizItemDeleteListener(this, position));
		  db.setNegativeButton(owner.activity.activity.getResources().getString(R.string.btn_cancel), new DismissClickListener3(this));
		db.create().show();
		// Returning true consumes the long press, so no item click follows.
		return true;
	}

}
