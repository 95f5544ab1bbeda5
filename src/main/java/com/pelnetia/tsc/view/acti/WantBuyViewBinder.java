/*
 * Runnable that attaches the upload-photo click handler and the remaining-character counter to the
 * want-buy form; both handlers reach the activity through this binder.
 */
package com.pelnetia.tsc.view.acti;

class WantBuyViewBinder implements Runnable {
	
	final CustomerWantBuyCActivity activity;
	
	WantBuyViewBinder(CustomerWantBuyCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadPicView.setOnClickListener(new UploadPhotoClickListener(this));
		// addTextChangedListener adds a watcher rather than replacing one, so running this twice
		// would install two counters.
		activity.goodsDescEdit.addTextChangedListener(new RemainingCharCounter(this));
	}
}
