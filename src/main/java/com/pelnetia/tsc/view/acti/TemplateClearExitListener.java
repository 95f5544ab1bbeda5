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
        // Deletes the type-4 draft and writes -100 as the cached id before finishing.
        TscDbAccess.deleteDraftBizNotice(activity.thisActivity, 4);
        activity.updateCachedId(-100, 4);
        dialog.dismiss();
        activity.finish();
    }
}
