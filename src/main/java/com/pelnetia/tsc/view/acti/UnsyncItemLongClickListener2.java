/*
 * Long-pressing an unsynced row shows a confirm dialog: confirm deletes the notice at that
 * position through DeleteConfirmListener3, and cancel only closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class UnsyncItemLongClickListener2 implements AdapterView.OnItemLongClickListener {

    final UnsyncListenerSetupRunnable owner;

    UnsyncItemLongClickListener2(final UnsyncListenerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DialogBuilder builder = new DialogBuilder(owner.owner.activity);
        builder.setContent(owner.owner.activity.getResources().getString(R
                .string.content_confirm_del))
                .setPositiveButton(owner.owner.activity.getResources().getString(R
                        .string.btn_confirm), new DeleteConfirmListener3(this, position))
                .setNegativeButton(owner.owner.activity.getResources().getString(R
                        .string.btn_cancel), new CancelClickListener2(this)).create().show();
        // Returning true consumes the long press, so the list does not also run its item click for
        // this touch.
        return true;
    }

}
