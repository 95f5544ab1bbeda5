package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final ReviewClickListener reviewListener;

    EmptyDialogClickListener(ReviewClickListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
