/*
 * On any change under the incoming-message URI, an attached fragment drops all rows and reloads
 * without the dialog. The cleared adapter sets the paging cursor to 0.
 */
package com.pelnetia.tsc.view.fragment;

import android.database.ContentObserver;
import android.os.Handler;

class NewMessageObserver extends ContentObserver {

    final BizListFragment fragment;

    NewMessageObserver(BizListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (fragment.attached) {
            //清空列表
            fragment.adapter.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.loadData(false);
        }
    }
}
