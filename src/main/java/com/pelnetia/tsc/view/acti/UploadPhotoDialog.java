/*
 * Photo picker dialog that stores each picked path in the activity's picUrls map, under the key
 * that nextPicKey derives from the current map.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class UploadPhotoDialog extends PhotoPickerDialog {
	
	final UploadPhotoClickListener parent;
	
	UploadPhotoDialog(UploadPhotoClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPhotoPicked(String picPath) {
		parent.parent.activity.picUrls.put(parent.parent.activity.nextPicKey(parent.parent.activity.picUrls), picPath);
	}
}
