/*
 * Closes the dialog it is attached to and does nothing else. The stored activity is never read by
 * the click.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class BizTemplateCancelListener implements DialogInterface.OnClickListener {

    final GuideBizTemplateRActivity activity;

    BizTemplateCancelListener(GuideBizTemplateRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
