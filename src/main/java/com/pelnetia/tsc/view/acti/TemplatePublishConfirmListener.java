package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.view.other.DeleteItemTask;

import java.util.concurrent.Executors;

class TemplatePublishConfirmListener implements DialogInterface.OnClickListener {
    final GuideBizTemplateCActivity activity;

    TemplatePublishConfirmListener(GuideBizTemplateCActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts DeleteItemTask for this template on a new cached pool, then closes the dialog and
     * finishes without waiting for the result.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteItemTask task = new DeleteItemTask(activity.context,
                4, activity.unsyncBizId);
        task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[]{});
        dialog.dismiss();
        activity.context.finish();
    }
}
