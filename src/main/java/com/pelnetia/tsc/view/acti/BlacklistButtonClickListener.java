/*
 * Click handler for the blacklist screen's more button, installed by BlacklistInitRunnable: it
 * shows the searching state, then requests more rows via loadBlacklist.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class BlacklistButtonClickListener implements View.OnClickListener {

    final BlacklistInitRunnable owner;

    BlacklistButtonClickListener(BlacklistInitRunnable owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        owner.activity.showSearching();
        owner.activity.loadBlacklist();
    }

}
