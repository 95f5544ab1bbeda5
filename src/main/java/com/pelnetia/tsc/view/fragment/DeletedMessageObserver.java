/*
 * On any change under the deleted-message URI, an attached fragment drops all rows and reloads
 * without the dialog. The cleared adapter makes the paging cursor 0, so the reload starts from the
 * first page.
 */
package com.pelnetia.tsc.view.fragment;

import android.database.ContentObserver;
import android.os.Handler;

class DeletedMessageObserver extends ContentObserver {

    final BizListFragment fragment;

    DeletedMessageObserver(BizListFragment fragment, Handler handler) {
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
