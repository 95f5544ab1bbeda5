/*
 * Opens a single-photo picker on the chat screen, configured entirely through fragment arguments.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

// 弹出图片选择对话框
class PhotoPickClickListener implements View.OnClickListener {

	final ChatActivity chatActivity;

	PhotoPickClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		// RemarkPickerCallback is the PhotoPickerDialog instance shown here, built around this
		// listener.
		PhotoPickerDialog alert = new RemarkPickerCallback(this);
		Bundle arguments = new Bundle();
		arguments.putString("com.pelnetia.tsc.AEKI_TITLE",
				chatActivity.activity.getString(R.string.title_upload_pic));
		arguments.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", 0);
		arguments.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
		// Multi-pick is off and the maximum is 1, so at most one photo comes back.
		arguments.putBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER", false);
		arguments.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);
		// The two request codes, 22 for taking a photo and 23 for picking from the gallery, tell
		// the results apart; any code that matches results must use the same numbers.
		arguments.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO",
				22);
		arguments.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY",
				23);
		// Arguments are attached before show(), since fragment arguments must be set before the
		// fragment is added.
		alert.setArguments(arguments);
		alert.show(chatActivity.activity.getSupportFragmentManager(), "");
	}
	
}
