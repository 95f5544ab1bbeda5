/*
 * Shows a small dialog whose only button, labeled reply, hands the tapped question to
 * ReplyDialogListener.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pelnetia.tsc.view.other.QaItem;

class QaReplyClickListener implements View.OnClickListener {
    final QaAdapter adapter;
    private final QaItem item;

    QaReplyClickListener(final QaAdapter qaadapter, final QaItem qaItem) {
        adapter = qaadapter;
        item = qaItem;
    }

    @Override
    public void onClick(final View view) {
        // The listener keeps this item, so the reply targets the question that was tapped.
        DialogInterface.OnClickListener onclicklistener = new ReplyDialogListener(this, item);
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(adapter.activity.activity))
                .setNegativeButton("回复", onclicklistener).show();
        // WindowManager.LayoutParams width and height are in pixels, so the dialog is 180 by 150
        // pixels whatever the screen density.
        android.view.WindowManager.LayoutParams layoutparams = alertdialog.getWindow()
                .getAttributes();
        layoutparams.width = 180;
        layoutparams.height = 150;
        alertdialog.getWindow().setAttributes(layoutparams);
    }
    
}
