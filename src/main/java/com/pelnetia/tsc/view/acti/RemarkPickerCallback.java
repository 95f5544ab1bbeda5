package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

/**
 * Stores the picked value as the activity's unitWord.
 */
class RemarkPickerCallback extends PhotoPickerDialog {

	final PhotoPickClickListener holder;

	RemarkPickerCallback(PhotoPickClickListener holder){
		this.holder = holder;
	}
	
	@Override
	public void onPicked(String remark) {
		holder.activity.unitWord = remark;
	}

}
