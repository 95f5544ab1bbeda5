package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.TscDbAccess;

class TemplateExitListener implements DialogInterface.OnClickListener {
    final GuideBizTemplateCActivity activity;

    TemplateExitListener(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes the type-4 draft and leaves; unlike TemplateClearExitListener, the cached id is
        // kept.
        TscDbAccess.deleteDraftBizNotice(activity.context, 4);
        dialog.dismiss();
        activity.finish();
    }
}
