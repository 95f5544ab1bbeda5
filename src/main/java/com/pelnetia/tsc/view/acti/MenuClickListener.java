/*
 * Click handler that toggles the sliding menu of the ListOwner's activity open or closed.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final ListOwner activity;

    MenuClickListener(ListOwner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activity.slidingMenu.toggle();
    }
}
