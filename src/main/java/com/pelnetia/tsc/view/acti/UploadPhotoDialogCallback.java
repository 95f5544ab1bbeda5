package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class UploadPhotoDialogCallback extends PhotoPickerDialog {

	final UploadPhotoClickListener2 owner;
	
	UploadPhotoDialogCallback(UploadPhotoClickListener2 o){
		owner = o;
	}
	
	@Override
	public void onPicked(String path) {
		owner.owner.activity.photoPaths.put(owner.owner.activity.findViewForPhotoWall(owner.owner.activity.photoPaths), path);
	}

}
