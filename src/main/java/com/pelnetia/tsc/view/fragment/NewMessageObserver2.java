/*
 * Reloads the reply list from the start when unread messages arrive or are updated, only while the
 * fragment is attached, and without the loading dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 当有新的消息来的时候，或者消息有更新时。
 *
 */
class NewMessageObserver2 extends ContentObserver {

    final ReplyListFragment fragment;

    NewMessageObserver2(ReplyListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (fragment.attached) {
            fragment.adapter.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.loadPage(false);
        }
    }
}
