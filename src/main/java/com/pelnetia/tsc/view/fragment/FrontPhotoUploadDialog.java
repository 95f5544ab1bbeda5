/*
 * Picker dialog that stores the chosen photo's path as the activity's front photo path, reaching
 * the activity through the focus listener that created it.
 */
package com.pelnetia.tsc.view.fragment;

public class FrontPhotoUploadDialog extends PhotoPickerDialog {

	final FrontPhotoFocusListener focusListener;

	FrontPhotoUploadDialog(FrontPhotoFocusListener focusListener) {
		this.focusListener = focusListener;
	}
	@Override
	public void onPhotoPicked(String picturePath) {
		focusListener.shopFragment.activity.setFrontPhotoPath(picturePath);
	}

}
