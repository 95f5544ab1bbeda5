/*
 * Clicking the unsynced list's get-more button asks the owner activity for more items with
 * fetchReplies(false).
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class UnsyncRefreshClickListener2 implements View.OnClickListener {

    final UnsyncListenerSetupRunnable owner;

    UnsyncRefreshClickListener2(final UnsyncListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.fetchReplies(false);
    }

}
