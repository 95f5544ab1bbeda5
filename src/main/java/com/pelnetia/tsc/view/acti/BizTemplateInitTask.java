/*
 * Sets up the template creation screen: the upload control opens the photo picker, and each edit
 * to the description updates the remaining-character counter.
 */
package com.pelnetia.tsc.view.acti;

class BizTemplateInitTask implements Runnable {

	final GuideBizTemplateCActivity activity;
	
	BizTemplateInitTask(GuideBizTemplateCActivity ca){
		activity = ca;
	}
	
	@Override
	public void run() {
		//选择上传图片
		activity.uploadPicView.setOnClickListener(new UploadPhotoClickListener2(this));
		//监视描述的字数
		activity.goodsDescInput.addTextChangedListener(new CharCountWatcher(this));
	}

}
