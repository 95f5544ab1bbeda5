/*
 * Removes a confirmed picture in three steps. It takes the picture's view out of picListLayout,
 * hides the pictures hint when no child views remain, and drops the matching entry from picPaths
 * by index.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final DeleteConfirmClickListener2 owner;

    private final View view;

    private final int index;

    DeleteConfirmListener2(DeleteConfirmClickListener2 owner,
                                    View v, int index) {
        this.owner = owner;
        this.view = v;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.picListLayout.removeView(view);
        int curChildCount = owner.activity.picListLayout.getChildCount();
        // The hint is set GONE only when zero children remain; otherwise its visibility is left as
        // it was.
        if (curChildCount == 0) {
            owner.activity.picsHint.setVisibility(View.GONE);
        }
        // remove(int) shifts later entries down by one. For example, removing index 1 of three
        // paths moves the old index 2 entry to index 1.
        owner.activity.picPaths.remove(index);

        dialog.dismiss();
    }
}
