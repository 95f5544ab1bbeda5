/*
 * Search button handler: it takes focus off the name input, toggles the sliding menu and refreshes
 * the list using the current filters.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {

    final ListenerSetupRunnable owner;

    SearchClickListener2(final ListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.customerNameInput.clearFocus();
        owner.owner.slidingMenu.toggle();
        owner.owner.refresh();
    }

}
