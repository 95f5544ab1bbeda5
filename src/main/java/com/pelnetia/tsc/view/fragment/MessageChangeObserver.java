/*
 * When an unread message is deleted and the fragment is attached, empties the list and redraws it
 * at once, then reloads quietly from the start without the loading dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 当有内容被删除的时候，更新UI。
 *
 */
class MessageChangeObserver extends ContentObserver {

    final ReplyListFragment fragment;

    MessageChangeObserver(ReplyListFragment fragment, Handler handler) {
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
