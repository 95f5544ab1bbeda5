/*
 * Confirm button of the template delete dialog: closes it, shows the deleting indicator, then runs
 * DeleteBizTemplateTask for the pressed position on a new cached thread pool.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.R;

import java.util.concurrent.Executors;

class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
	
	final BizTemplateItemLongClickListener owner;
	
	private final int position;
	
	DeleteItemConfirmListener(BizTemplateItemLongClickListener o , int p){
		owner = o;
		position = p;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		// The indicator is shown first because DeleteBizTemplateTask dismisses it when its reply
		// arrives.
		owner.owner.activity.showLoading(true, R.string.content_deleting);
			new DeleteBizTemplateTask(owner.owner.activity, position).executeOnExecutorCompat(Executors.newCachedThreadPool(),new Void[]{});
		
	}
	
	 

}
