/*
 * Makes the shop list's more button call the activity's loadData(false), reaching the activity
 * through ShopInitTask.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ShopMoreClickListener implements View.OnClickListener {
    final ShopInitTask task;

    ShopMoreClickListener(final ShopInitTask shopinittask) {
        task = shopinittask;
    }

    @Override
    public void onClick(final View view) {
        task.activity.loadData(false);
    }
    
}
