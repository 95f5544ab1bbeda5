/*
 * Handles the upload-photo tap on the first-reply form. If picPaths already holds three photos it
 * only shows a limit toast. Otherwise it opens an UploadPhotoPickerDialog set up through a Bundle
 * with the title, body layout, multi-pick mode, how many more photos may be picked, and request
 * codes 18 and 20 for camera and gallery.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class UploadPhotoClickListener3 implements View.OnClickListener {

    final FirstReplySetupRunnable owner;

    UploadPhotoClickListener3(final FirstReplySetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        // The limit of 3 appears here, in the toast text and in the remaining count below, so all
        // three places must change together.
        if (owner.activity.picPaths.size() >= 3) {
            AppUtils.showToast(owner.activity.activity, owner.activity.activity.getString
                    (R.string.err_max_upload_photo_1) + 3 + owner.activity.activity.getString
                    (R.string.err_max_upload_photo_2));
        } else {
            // Only the photos still missing from the limit of three may be picked.
            final int maxPhotoPickNum = 3 - owner.activity.picPaths.size();
            final PhotoPickerDialog dialog = new UploadPhotoPickerDialog(this);
            Bundle args = new Bundle();
            args.putString("com.pelnetia.tsc.AEKI_TITLE", owner.activity.activity.getString
                    (R.string.title_upload_goods_pic));
            args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", R.layout
                    .infl_dialog_upload_goods_pic);
            args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
            args.putBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER", true);
            // With one photo already held this passes 2, so the picker allows at most two more.
            args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", maxPhotoPickNum);
            args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO", 18);
            args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY", 20);
            dialog.setArguments(args);
            dialog.show(owner.activity.activity.getSupportFragmentManager(), "");
        }
    }

}
