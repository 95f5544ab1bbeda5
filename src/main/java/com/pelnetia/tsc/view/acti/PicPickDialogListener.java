/*
 * PhotoPickerDialog subclass whose only added behaviour is to store the picked path in
 * CustomerSpaceActivity.photoPath. It reaches that field through PickPicClickListener and then
 * SpaceViewSetupRunnable.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

/**
 * 选择图片Dialog监听器
 */
public class PicPickDialogListener extends PhotoPickerDialog {

    /**
     * 关联的PickPicClickListener
     */
    final PickPicClickListener parent;

    /**
     * PicPickDialogListener构造函数
     * @param parent
     */
    PicPickDialogListener(PickPicClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPhotoPicked(String pickedPic) {
        parent.parent.activity.photoPath = pickedPic;
    }
}
