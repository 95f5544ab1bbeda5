/*
 * Starts a gallery pick for the cover through BitmapUtils with the host activity. If the check
 * fails, its message is shown as a toast; if it passes, the choice dialog is closed.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.CheckedTextHolder;

/**
 * “从相册选择”按钮的侦听器
 */
class SelectCoverPhotoClickListener implements View.OnClickListener
{
    final ChoiceDialogFragment fragment;

    SelectCoverPhotoClickListener(ChoiceDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        CheckedTextHolder checked = BitmapUtils.pickPhoto(fragment.activity, 29,
                false, 1);
        // Unlike the take-photo path, no cover path is set here. On success only the dialog is
        // cancelled.
        if (!checked.checked)
        {
            AppUtils.showToast(fragment.activity, checked.text);
        }
        else
        {
            fragment.dialog.getDialog().cancel();
        }
    }
}
