/*
 * Launches photo capture for the cover through BitmapUtils.takePhoto with request code 28. On
 * success it stores the returned hint as the activity's cover path and closes the dialog;
 * otherwise it toasts the check's message.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.CheckedTextHolder;

/**
 * “拍照”按钮的侦听器
 */
class TakeCoverPhotoClickListener implements View.OnClickListener
{
    final ChoiceDialogFragment fragment;

    TakeCoverPhotoClickListener(ChoiceDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        CheckedTextHolder checked = BitmapUtils.takePhoto(fragment.activity, 28);
        if (!checked.checked)
        {
            AppUtils.showToast(fragment.activity, checked.text);
        }
        else
        {
            // The path is handed to the activity as soon as takePhoto returns, not in a later
            // callback.
            fragment.activity.setCoverPath(checked.hint);
            // Cancelled only on success, so a failed check leaves the dialog open for another
            // choice.
            fragment.dialog.getDialog().cancel();
        }
    }
}
