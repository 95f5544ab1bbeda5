package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {

    final GuideMainActivity owner;

    public ContentChangeObserver(GuideMainActivity owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.loadUnreadCount();
    }
}
