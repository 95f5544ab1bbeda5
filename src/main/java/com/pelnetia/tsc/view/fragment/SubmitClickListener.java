/*
 * Starts photo picking with the owner's request code, multi-pick flag and pick limit. If the
 * returned holder is not checked, its text is shown as a toast; otherwise the owner's dialog is
 * cancelled.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.CheckedTextHolder;

class SubmitClickListener implements View.OnClickListener {
    final PhotoPickerDialog owner;

    SubmitClickListener(PhotoPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CheckedTextHolder holder = BitmapUtils.pickPhoto(
                owner.activity,
                owner.selectGalleryRequestCode,
                owner.isMultiPicker,
                owner.maxPhotoPickNum);
        if (!holder.checked) {
            AppUtils.showToast(owner.activity, holder.text);
        } else {
            owner.dialog.getDialog().cancel();
        }
    }
}
