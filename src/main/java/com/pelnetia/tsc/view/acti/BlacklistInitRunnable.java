/*
 * When run, connects the blacklist screen's more button and list scrolling to their listeners.
 * Both fields must already hold their views, because they are dereferenced directly.
 */
package com.pelnetia.tsc.view.acti;

class BlacklistInitRunnable implements Runnable {

    final SettingBlacklistActivity activity;

    BlacklistInitRunnable(SettingBlacklistActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.moreButton.setOnClickListener(new BlacklistButtonClickListener(this));
        activity.listView.setOnScrollListener(new BlacklistScrollListener(this));
    }

}
