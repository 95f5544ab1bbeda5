/*
 * Handles a tap on a blacklist row's remove button by asking for confirmation; the tapped view,
 * whose tag holds the row position, is handed to RemoveConfirmListener.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class RemoveClickListener implements View.OnClickListener {

    final BlacklistAdapter adapter;

    RemoveClickListener(BlacklistAdapter adapter_) {
        adapter = adapter_;
    }

    @Override
    public void onClick(final View view) {
        // pop up a confirmation dialog
        TextView message = (TextView) new AlertDialog.Builder(adapter.activity.activity)
                .setIcon(R.drawable.ic_help)
                .setTitle(R.string.title_confirm_remove_from_blacklist)
                .setMessage(R.string.content_remove_guide_from_blacklist_tip)
                .setNegativeButton(R.string.btn_confirm, new RemoveConfirmListener(this, view))
                .setPositiveButton(R.string.btn_cancel, new CancelClickListener3(this)).show()
                .findViewById(android.R.id.message);
        // The message view exists only after show() has built the dialog, so its text size is set
        // afterwards; the confirm listener is on the negative button and cancel is on the positive
        // one.
        message.setTextSize(15);
    }

}
