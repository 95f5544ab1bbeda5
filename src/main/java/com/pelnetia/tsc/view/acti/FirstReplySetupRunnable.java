/*
 * Attaches the first-reply form's input handlers when run. It sets click listeners for template
 * selection and picture upload, plus a text watcher on the goods description, each given this
 * runnable as its owner.
 */
package com.pelnetia.tsc.view.acti;

class FirstReplySetupRunnable implements Runnable {

    final GuideFirstReplyCActivity activity;

    FirstReplySetupRunnable(GuideFirstReplyCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectTemplateButton.setOnClickListener(new BizTemplateOpenListener(this));
        activity.uploadPicLabel.setOnClickListener(new UploadPhotoClickListener3(this));
        activity.goodsDescInput.addTextChangedListener(new CharCountWatcher2(this));
    }
}
