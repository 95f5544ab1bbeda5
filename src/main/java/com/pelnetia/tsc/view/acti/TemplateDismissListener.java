package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class TemplateDismissListener implements DialogInterface.OnClickListener {
    final GuideBizTemplateCActivity activity;

    TemplateDismissListener(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
