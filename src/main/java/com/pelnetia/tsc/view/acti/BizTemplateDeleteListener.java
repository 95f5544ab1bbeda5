/*
 * On confirm, it shows a loading dialog and starts a BizTemplateDeleteTask for the activity's
 * current bizTemplateId on a cached thread pool, then dismisses the dialog. The task hides the
 * loading dialog again once the server reply arrives.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.R;

import java.util.concurrent.Executors;

class BizTemplateDeleteListener implements DialogInterface.OnClickListener {

    final GuideBizTemplateRActivity activity;

    BizTemplateDeleteListener(GuideBizTemplateRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialog(true,
                R.string.content_deleting);

        BizTemplateDeleteTask task = new BizTemplateDeleteTask(activity,
                activity.bizTemplateId);
        task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
        dialog.dismiss();
    }
}
