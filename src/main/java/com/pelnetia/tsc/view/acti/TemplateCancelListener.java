package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

/**
 * Only closes the dialog; no draft or template data is touched.
 */
class TemplateCancelListener implements DialogInterface.OnClickListener {
    final GuideBizTemplateCActivity activity;

    TemplateCancelListener(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
