package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

/**
 * 聊天中发送图片的选择对话框：拍照时记下照片路径，供onActivityResult读取。
 */
class ChatPhotoPickerDialog extends PhotoPickerDialog {
	final PhotoPickClickListener owner;

	ChatPhotoPickerDialog(PhotoPickClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPhotoPicked(String filePath) {
		owner.chatActivity.picPath = filePath;
	}
}
