/*
 * Asks for confirmation before a picture is removed from the first-reply screen. Each click builds
 * a fresh dialog. Its confirm button gets a DeleteConfirmListener2 carrying this listener's view
 * and index, which performs the removal; its cancel button only dismisses.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;

class DeleteConfirmClickListener2 implements View.OnClickListener {

    final GuideFirstReplyCActivity activity;

    private final View view;

    private final int index;

    /**
     * index must match the picture's position in the activity's picPaths list at the moment of
     * confirming, because the confirm listener removes by that index.
     */
    DeleteConfirmClickListener2(GuideFirstReplyCActivity activity,
                                         View v, int index) {
        this.activity = activity;
        this.view = v;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String content = this.activity.activity.getString(R.string.title_confirm_delete);
        DialogBuilder builder = new DialogBuilder(this.activity.activity)
                .setContent(content);
        builder.setPositiveButton(this.activity.activity.getString(R.string.btn_confirm),
                new DeleteConfirmListener2(this, view, index));
        builder.setNegativeButton(this.activity.activity.getString(R.string.btn_cancel),
                new DeleteCancelListener2(this));
        builder.create().show();
    }
}
