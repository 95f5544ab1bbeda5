/*
 * Opens a photo picker for changing the shop's front photo, built the same way as
 * ShopLogoChangeClickListener.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class ShopPicChangeClickListener implements View.OnClickListener {

    final ShopSpaceActivity activity;

    ShopPicChangeClickListener(ShopSpaceActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        // A ShopPicPickCallback, so the picked uri lands in activity.coverPath.
        PhotoPickerDialog photoPickDialog = new ShopPicPickCallback(this);
        Bundle args = new Bundle();
        args.putString("com.pelnetia.tsc.AEKI_TITLE", "更换门面相片");
        // Body view id and text size are passed as 0, and at most one photo may be picked.
        args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", 0);
        args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
        args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);
        // Camera request code 28 and gallery code 29, distinct from the logo picker's 10 and 12.
        args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO", 28);
        args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY", 29);
        photoPickDialog.setArguments(args);
        // Shown through the activity's support fragment manager with an empty tag.
        photoPickDialog.show(activity.getSupportFragmentManager(), "");
    }

}
