/*
 * Photo picker that stores the picked image path in GuideSpaceActivity.photoPath, reached through
 * the click listener that opened it.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class UpdatePicDialog extends PhotoPickerDialog {
    final UpdatePicClickListener callback;

    UpdatePicDialog(UpdatePicClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPhotoPicked(String imgUrl) {
        callback.callback.activity.photoPath = imgUrl;
    }
}
