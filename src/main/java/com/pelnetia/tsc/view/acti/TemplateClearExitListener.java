package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class TemplateClearExitListener implements DialogInterface.OnClickListener {
    final GuideBizTemplateCActivity activity;

    TemplateClearExitListener(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Replaces the type-4 draft with the current input (id -100) before finishing.
        TscDbAccess.deleteDraftBizNotice(activity.context, 4);
        activity.saveTemplateDraft(-100, 4);
        dialog.dismiss();
        activity.finish();
    }
}
