/*
 * Picker dialog that stores the chosen photo's path as the activity's logo path, reaching the
 * activity through the focus listener that created it.
 */
package com.pelnetia.tsc.view.fragment;

public class LogoUploadDialog extends PhotoPickerDialog {

	final LogoFocusListener focusListener;

	LogoUploadDialog(LogoFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void onPhotoPicked(String picturePath) {
		focusListener.shopFragment.activity.setLogoPath(picturePath);
	}

}
