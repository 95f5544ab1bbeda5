/*
 * Photo-picker dialog whose callback adds each picked path to the activity's picPaths map under a
 * new key.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class PhotoPickerCallback extends PhotoPickerDialog {

	final UploadPhotoClickListener4 parent;

	PhotoPickerCallback(UploadPhotoClickListener4 parent){
		this.parent = parent;
	}
	
	@Override
	public void onPhotoPicked(String path) {
		// nextKey is computed on every call, so several picks in one multi-pick session each get
		// their own entry.
		parent.parent.activity.picPaths.put(parent.parent.activity.nextKey(
				parent.parent.activity.picPaths), path);
	}

}
