/*
 * Starts photo capture through BitmapUtils.takePhoto using the request code read from the dialog's
 * arguments. A passed check delivers the returned hint to onPhotoPicked and closes the dialog; a
 * failed check only shows its message.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.CheckedTextHolder;

/**
 * “拍照”按钮的侦听器
 */
class TakePicClickListener implements View.OnClickListener
{
    final PhotoPickerDialog fragment;

    TakePicClickListener(PhotoPickerDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        CheckedTextHolder checked = BitmapUtils.takePhoto(fragment.activity,
                fragment.takePhotoRequestCode);
        if (!checked.checked)
        {
            AppUtils.showToast(fragment.activity, checked.text);
        }
        else
        {
            // onPhotoPicked runs before the cancel, while the dialog is still showing.
            fragment.onPhotoPicked(checked.hint);
            fragment.dialog.getDialog().cancel();
        }
    }
}
