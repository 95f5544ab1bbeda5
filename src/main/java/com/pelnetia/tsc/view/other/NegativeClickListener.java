/*
 * Turns a click on the dialog's negative button into a call to the builder's negativeListener,
 * with the ProcessingDialog and BUTTON_NEGATIVE. The listener is read at click time.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final ProcessingDialog dialog;

    NegativeClickListener(DialogBuilder instance, ProcessingDialog progressDialog) {
        builder = instance;
        dialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
