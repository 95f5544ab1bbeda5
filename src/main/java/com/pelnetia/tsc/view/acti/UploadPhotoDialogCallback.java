/*
 * Picker subclass that stores each picked photo path in the creation screen's picUrls under a new
 * key from nextPicKey.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class UploadPhotoDialogCallback extends PhotoPickerDialog {

	final UploadPhotoClickListener2 owner;
	
	UploadPhotoDialogCallback(UploadPhotoClickListener2 o){
		owner = o;
	}
	
	@Override
	public void onPhotoPicked(String path) {
		owner.owner.activity.picUrls.put(owner.owner.activity.nextPicKey(owner.owner.activity.picUrls), path);
	}

}
