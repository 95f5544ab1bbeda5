/*
 * Clicking the get-more button asks the owner activity for more replies with fetchReplies(false).
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {

    final ListenerSetupRunnable owner;

    RefreshClickListener3(final ListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.fetchReplies(false);
    }

}
