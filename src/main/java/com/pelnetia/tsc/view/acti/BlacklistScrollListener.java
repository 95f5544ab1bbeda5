/*
 * Loads the next blacklist page when the list is scrolled to its last row; installed by
 * BlacklistInitRunnable.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.AbsListView;

class BlacklistScrollListener implements AbsListView.OnScrollListener {

    final BlacklistInitRunnable owner;

    BlacklistScrollListener(BlacklistInitRunnable owner_) {
        owner = owner_;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // Example: first 5, visible 10, total 15 gives last 15, equal to total; if pageIndex is
        // not 15 it becomes 15 and one load starts, and later callbacks at that same end skip the
        // load. Requiring firstVisibleItem != 0 keeps a list that fits on one screen from loading
        // by itself.
        if (lastVisibleItem == totalItemCount && owner.activity.pageIndex != lastVisibleItem
                && firstVisibleItem != 0) {
            owner.activity.pageIndex = lastVisibleItem;
            owner.activity.loadBlacklist();
        }
    }

}
