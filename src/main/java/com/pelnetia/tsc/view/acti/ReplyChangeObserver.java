/*
 * Content observer that restarts the owner activity's async load each time the observed data
 * changes, with callbacks delivered on the handler passed to its constructor.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class ReplyChangeObserver extends ContentObserver {

    final GuideFirstReplyListActivity owner;

    public ReplyChangeObserver(final GuideFirstReplyListActivity owner,
                               Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.startAsyncLoad();
    }

}
