package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

/**
 * Stores the picked photo path as the chat activity's picPath.
 */
public class RemarkPickerCallback extends PhotoPickerDialog {

	final PhotoPickClickListener holder;

	RemarkPickerCallback(PhotoPickClickListener holder){
		this.holder = holder;
	}
	
	@Override
	public void onPhotoPicked(String remark) {
		holder.chatActivity.picPath = remark;
	}

}
