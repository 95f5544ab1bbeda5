/*
 * Turns a click on the dialog's positive button into a call to the builder's positiveListener,
 * with the ProcessingDialog and BUTTON_POSITIVE. The listener is read at click time.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final ProcessingDialog dialog;

    PositiveClickListener(DialogBuilder instance, ProcessingDialog progressDialog) {
        builder = instance;
        dialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
