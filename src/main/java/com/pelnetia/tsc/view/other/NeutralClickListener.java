/*
 * Turns a click on the dialog's neutral button into a call to the builder's neutralListener, with
 * the ProcessingDialog and BUTTON_NEUTRAL. The listener is read at click time.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final ProcessingDialog dialog;

    NeutralClickListener(DialogBuilder instance, ProcessingDialog progressDialog) {
        builder = instance;
        dialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
