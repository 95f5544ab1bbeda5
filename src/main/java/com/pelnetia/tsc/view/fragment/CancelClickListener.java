/*
 * Dismisses the ignore-message dialog without doing anything else.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ItemLongClickListener parent;

    CancelClickListener(ItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
