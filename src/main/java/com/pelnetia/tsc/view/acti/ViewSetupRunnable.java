/*
 * Runnable that attaches the limited-sell screen's input listeners: the photo upload button, the
 * description counter, the begin and end time pickers, and template selection.
 */
package com.pelnetia.tsc.view.acti;

class ViewSetupRunnable implements Runnable {

	final GuideLimitSellCActivity activity;

	ViewSetupRunnable(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {

		// Each listener receives this runnable as its parent and reaches the activity's views
		// through it.
		activity.uploadPicView
				.setOnClickListener(new UploadPhotoClickListener4(this));
		activity.goodsDescInput.addTextChangedListener(new TextCounterWatcher(
				this));

		activity.beginTimeView
				.setOnClickListener(new BeginTimeClickListener(this));
		activity.endTimeView.setOnClickListener(new EndTimeClickListener(this));

		activity.selectTemplateButton.setOnClickListener(new TemplateClickListener(this));
		
	}

}
