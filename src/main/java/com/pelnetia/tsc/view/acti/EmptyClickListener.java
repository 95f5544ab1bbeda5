/*
 * Click listener whose onClick does nothing, so a row it is set on takes taps with no action.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final QaAdapter adapter;

    EmptyClickListener(final QaAdapter qaadapter) {
        adapter = qaadapter;
    }

    @Override
    public void onClick(final View view) {
    }
    
}
