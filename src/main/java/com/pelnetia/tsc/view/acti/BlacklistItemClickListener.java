/*
 * Row click listener holding a reference to SettingBlacklistActivity; the row's remove button and
 * avatar get their own click handlers from BlacklistAdapter.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {

    final SettingBlacklistActivity activity;

    BlacklistItemClickListener(SettingBlacklistActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }

}
