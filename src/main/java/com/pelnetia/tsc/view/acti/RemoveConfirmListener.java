/*
 * Confirm handler for removing a blacklist row: it turns the remove button's tag back into a
 * position and passes it to BlacklistAdapter.removeItem.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.view.View;

class RemoveConfirmListener implements DialogInterface.OnClickListener {

    final RemoveClickListener owner;

    private final View view;

    RemoveConfirmListener(RemoveClickListener owner_, View view_) {
        owner = owner_;
        view = view_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getView stores the position as an Integer tag, so toString then parseInt recovers it; a
        // tag of 3 gives position 3.
        owner.adapter.removeItem(Integer.parseInt(view.getTag().toString()));
        dialog.dismiss();
    }

}
