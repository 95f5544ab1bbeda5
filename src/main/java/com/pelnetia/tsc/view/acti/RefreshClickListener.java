/*
 * Click handler that reloads the guides by calling loadGuides(false) on the ListOwner's activity.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final ListOwner owner;

    RefreshClickListener(ListOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.loadGuides(false);
    }
}
