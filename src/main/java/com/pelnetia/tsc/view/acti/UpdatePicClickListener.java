/*
 * Shows a photo picker dialog for replacing the guide's picture; GuideSpaceSetupRunnable offers it
 * only on the viewer's own guide space. The picker is configured entirely through its argument
 * Bundle, and the chosen path comes back through UpdatePicDialog.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class UpdatePicClickListener implements View.OnClickListener {
    final GuideSpaceSetupRunnable callback;

    UpdatePicClickListener(GuideSpaceSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // UpdatePicDialog keeps this listener so that a picked path can reach
        // GuideSpaceActivity.photoPath.
        PhotoPickerDialog photoPickerDialog = new UpdatePicDialog(this);
        Bundle args = new Bundle();
        args.putString("com.pelnetia.tsc.AEKI_TITLE",
                callback.activity.getString(R.string.title_update_pic));
        args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", 0);
        args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
        // Limits the pick to a single photo.
        args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);
        // Request codes that tag the camera and gallery results so they can be told apart when
        // they return.
        args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO", 24);
        args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY", 26);
        photoPickerDialog.setArguments(args);
        photoPickerDialog.show(callback.activity.activity.getSupportFragmentManager(), "");
    }
}
