/*
 * Click handler on the user's own face image. It opens a photo picker dialog titled for a picture
 * update, and the dialog subclass writes the chosen path back to the space activity.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

/**
 * 选择头像照片点击事件
 */
class PickPicClickListener implements View.OnClickListener {

    /**
     * 关联的构造者对象
     */
    final SpaceViewSetupRunnable parent;

    /**
     * PickPicClickListener构造函数
     * @param parent
     */
    PickPicClickListener(SpaceViewSetupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // initialize dialog fragment and its arguments
        PhotoPickerDialog photoPicker = new PicPickDialogListener(this);
        Bundle args = new Bundle();
        args.putString("com.pelnetia.tsc.AEKI_TITLE", parent.activity.getString(R.string.title_update_pic));
        // The two zero values and the request codes 24 and 26 are passed through as given. The
        // maximum pick count of 1 limits the dialog to one photo, which fits the single photoPath
        // field it fills.
        args.putInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID", 0);
        args.putInt("com.pelnetia.tsc.AEKI_TEXT_SIZE", 0);
        args.putInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);
        args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO",
                24);
        args.putInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY",
                26);
        photoPicker.setArguments(args);
        // show dialog
        photoPicker.show(parent.activity.activity.getSupportFragmentManager(), "");
    }
}
